/*
 * Writes a GIF drawable's raw bytes to a file as a Glide ResourceEncoder, and also holds unrelated
 * static helpers. These cover okhttp task logging and duration formatting, request and response
 * checks, picking a browser package that offers Custom Tabs, completing a Play services task from
 * a Status, and starting or running coroutine blocks. The only state the helpers share is
 * browserPackage, the cached result of getCustomTabsPackage.
 */
package extensions;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.content.ContentRequest;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

import handler.ContentRequestHandler;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.internal.ThreadContextKt;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskQueue;

import androidx.appcompat.app.AppCompatActivity;

import timber.log.Timber;

import util.StringsKt;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

public class GifDrawableEncoder implements ResourceEncoder {

    public static GifDrawableEncoder instance;
    /**
     * Cache for getCustomTabsPackage. Null means either not computed yet or no package found, and
     * in the second case the whole lookup runs again on each call.
     */
    public static String browserPackage;

    // Logs a task event as "<queue> <message>: <task>"
    public static final void logTask(Logger logger, Task task, TaskQueue queue, String message) {
        // %-22s pads the message on the right to at least 22 characters so that task names line up
        // across log lines.
        logger.fine(queue.getName$okhttp() + " " + String.format("%-22s", Arrays.copyOf(new Object[]{message}, 1)) + ": " + task.getName());
    }

    // Formats a duration in nanoseconds as seconds, milliseconds or microseconds
    public static final String formatDuration(long nanos) {
        // Adding half a unit before integer division rounds to nearest, and negatives subtract it
        // because division truncates toward zero. The limits 999500 and 999500000 move a value to
        // the next unit once it would round to 1000, so 999600 ns prints as 1 ms, not 1000 µs.
        // Example: 1234567 ns gives (1234567 + 500000) / 1000000 = 1, shown as "  1 ms" after
        // padding to six characters.
        return String.format("%6s",
                Arrays.copyOf(new Object[]{nanos <= -999500000L ? (nanos - 500000000) / 1000000000 + " s "
                : nanos <= -999500L ? (nanos - 500000) / 1000000 + " ms"
                : nanos <= 0L ? (nanos - 500) / 1000 + " \u00b5s"
                : nanos < 999500L ? (nanos + 500) / 1000 + " \u00b5s"
                : nanos < 999500000L ? (nanos + 500000) / 1000000 + " ms" : (nanos + 500000000) / 1000000000 + " s "}, 1));
    }

    /**
     * The handler argument is unused here and in requestPath; only the request url is read.
     */
    public static final String requestHost(ContentRequestHandler item, ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        return contentRequest.url.host();
    }

    public static final String requestPath(ContentRequestHandler item, ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        return contentRequest.url.path();
    }

    // Returns "type/subtype" of the response body's content type, or null
    public static final String contentTypeOf(Response response) {
        Intrinsics.checkNotNullParameter(response, "<this>");
        ResponseBody body = response.body();
        if (body != null) {
            MediaType contentType = body.contentType();
            if (contentType != null) {
                // Null parts are dropped, so if only one part is left it is returned without a
                // slash.
                List list = ArraysKt.filterNotNull(new String[]{StringsKt.orNull(contentType.type()), StringsKt.orNull(contentType.subtype())});
                if (list.isEmpty()) {
                    list = null;
                }
                if (list != null) {
                    // A limit of -1 means no truncation, so the "..." marker is never used.
                    return CollectionsKt.joinToString(list, "/", "", "", -1, "...", null);
                }
            }
        }
        return null;
    }

    // Picks a browser package supporting Custom Tabs and caches it
    public static String getCustomTabsPackage(AppCompatActivity activity) {
        String cached = browserPackage;
        if (cached != null) {
            return cached;
        }
        PackageManager packageManager = activity.getPackageManager();
        // A plain http VIEW intent is used to find which installed apps act as browsers.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"));
        // resolveActivity gives the activity the system would open for the intent; its package is
        // logged and kept as the default to prefer.
        ResolveInfo defaultInfo = packageManager.resolveActivity(intent, 0);
        String defaultPackage;
        if (defaultInfo != null) {
            defaultPackage = defaultInfo.activityInfo.packageName;
            String message = Intrinsics.stringPlus("default handler ", defaultPackage);
            Object[] args = new Object[0];
            Timber.d(message, args);
        } else {
            defaultPackage = null;
        }
        // Every app that can open the intent is checked, and it is kept only if its package also
        // answers the Custom Tabs service action.
        List<ResolveInfo> resolved = packageManager.queryIntentActivities(intent, 0);
        ArrayList<String> packages = new ArrayList<>();
        for (ResolveInfo info : resolved) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                packages.add(info.activityInfo.packageName);
                String message = "add pkg " + info.activityInfo.packageName;
                Object[] args = new Object[0];
                Timber.d(message, args);
            }
        }
        choose: {
            // No candidate leaves the cache null, and a single candidate is taken as is. Several
            // candidates go through the default check and then the fixed preference list.
            if (packages.isEmpty()) {
                browserPackage = null;
            } else if (packages.size() == 1) {
                browserPackage = packages.get(0);
            } else {
                defaultCheck: {
                    if (!TextUtils.isEmpty(defaultPackage)) {
                        try {
                            // Flag 64 is GET_RESOLVED_FILTER, which fills in handler.filter so
                            // each match can be tested below.
                            List<ResolveInfo> handlers = activity.getPackageManager().queryIntentActivities(intent, 64);
                            if (handlers != null && handlers.size() != 0) {
                                for (ResolveInfo handler : handlers) {
                                    IntentFilter filter = handler.filter;
                                    // A handler counts as specialized only when its filter lists
                                    // both data authorities and data paths. Finding one skips the
                                    // default and goes straight to the fixed list.
                                    if (filter == null || filter.countDataAuthorities() == 0
                                            || filter.countDataPaths() == 0 || handler.activityInfo == null) {
                                        continue;
                                    }
                                    // A specialized handler exists, so the default handler is not preferred
                                    break defaultCheck;
                                }
                            }
                        } catch (RuntimeException e) {
                            Object[] args = new Object[0];
                            // A failure here is logged, and the default package is still
                            // considered.
                            Timber.e("Runtime exception while getting specialized handlers", args);
                        }
                        // The default is chosen only if it also supports Custom Tabs.
                        if (packages.contains(defaultPackage)) {
                            browserPackage = defaultPackage;
                            break choose;
                        }
                    }
                }
                // Fixed order of preference. If none of these is installed, browserPackage stays
                // null, since it was null on entry and this branch assigns nothing else.
                if (packages.contains("com.android.chrome")) {
                    browserPackage = "com.android.chrome";
                } else if (packages.contains("com.chrome.beta")) {
                    browserPackage = "com.chrome.beta";
                } else if (packages.contains("com.chrome.dev")) {
                    browserPackage = "com.chrome.dev";
                } else if (packages.contains("com.google.android.apps.chrome")) {
                    browserPackage = "com.google.android.apps.chrome";
                }
            }
        }
        String message = "returning " + browserPackage;
        Object[] args = new Object[0];
        Timber.d(message, args);
        return browserPackage;
    }

    /**
     * Walks the priorResponse chain recursively and is true when any earlier response was a
     * redirect; the given response itself is never tested. For example, a 200 reached after a 301
     * returns true.
     */
    public static final boolean hasMarkedPrior(Response response) {
        Intrinsics.checkNotNullParameter(response, "<this>");
        Response prior = response.priorResponse();
        if (prior != null) {
            return prior.isRedirect() || hasMarkedPrior(prior);
        }
        return false;
    }

    public static final boolean isBridgeRequest(ContentRequestHandler item, ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        // Exact, case-sensitive comparison with the fixed scheme; the handler argument is unused.
        return Intrinsics.areEqual(contentRequest.url.scheme(), "garlelix");
    }

    // Turns an exceptional completion state into a failed result
    public static final Object recoverResult(Object state) {
        // Non-exceptional states are returned unchanged, including null.
        return state instanceof CompletedExceptionally ? ResultKt.createFailure(((CompletedExceptionally) state).cause) : state;
    }

    public static void setResultOrApiException(Status status, Object result, TaskCompletionSource completionSource) {
        // Codes at or below zero, which include the success code 0, complete the task with the
        // result. Any positive code becomes an ApiException.
        if (status.getStatusCode() <= 0) {
            completionSource.setResult(result);
            return;
        }
        ApiException exception = ApiExceptionUtil.fromStatus(status);
        completionSource.setException(exception);
    }

    public static void startCoroutineCancellable(Function2 block, AbstractCoroutine receiver, AbstractCoroutine completion) {
        try {
            // The coroutine is created without dispatching, then wrapped by the context's
            // interceptor and resumed with Unit. This makes the block start on its dispatcher and
            // respect cancellation.
            Continuation continuation = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
            DispatchedContinuationKt.resumeCancellableWith(continuation, Unit.INSTANCE, null);
        } catch (Throwable e) {
            // The completion gets the failure before the rethrow, so it is finished even though
            // the start failed.
            completion.resumeWith(ResultKt.createFailure(e));
            throw e;
        }
    }

    // Runs the block in the given context without dispatching
    public static final Object withContextUndispatched(CoroutineContext context, Object value, Object countOrElement, Function2 block, Continuation continuation) {
        // The context's thread-local elements are installed for the block and restored in the
        // finally block, even if the block throws.
        Object oldState = ThreadContextKt.updateThreadContext(context, countOrElement);
        Object result;
        try {
            StackFrameContinuation frame = new StackFrameContinuation<>(continuation, context);
            TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
            // The block gets frame as its continuation instead of the caller's. A
            // COROUTINE_SUSPENDED result is returned as is, so the caller suspends too.
            result = block.invoke(value, frame);
        } finally {
            ThreadContextKt.restoreThreadContext(context, oldState);
        }
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            Intrinsics.checkNotNullParameter(continuation, "frame");
        }
        return result;
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // SOURCE tells Glide to cache the original GIF data rather than a transformed copy.
        return EncodeStrategy.SOURCE;
    }

    @Override
    public boolean encode(Object resource, File file, Options options) {
        // The resource must wrap a GifDrawable; anything else throws ClassCastException.
        GifDrawable gifDrawable = (GifDrawable) ((Resource<GifDrawable>) resource).get();
        try {
            ByteBufferUtil.toFile(gifDrawable.getBuffer(), file);
            return true;
        } catch (IOException e) {
            // Level 5 is Log.WARN, so the warning is written only when that level is enabled for
            // the tag. The caller sees false either way.
            if (Log.isLoggable("GifEncoder", 5)) Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            return false;
        }
    }

}
