/*
 * Unrelated static helpers: clamping an int, matching a request's url scheme against a list,
 * describing a URI with personal parts hidden, reporting an unhandled coroutine exception,
 * building a set of the right kind for its size, and running a block inside a scope coroutine
 * without dispatching. They share no state.
 */
package extensions;

import android.net.Uri;

import app.content.ContentRequest;

import handler.ContentRequestHandler;

import kotlin.ExceptionsKt;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.internal.CoroutineExceptionHandlerImplKt;
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException;
import kotlinx.coroutines.internal.ScopeCoroutine;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class SetUtils {

  public static int clamp(int value, int min, int max) {
    // Assumes min is at most max. Otherwise a value below min returns min even though it exceeds
    // max, so clamp(5, 10, 3) is 10.
    if (value < min) {
      return min;
    }
    if (value > max) {
      return max;
    }
    return value;
  }

  public static final boolean isRequestSchemeIn(ContentRequestHandler item, ContentRequest contentRequest, String... schemes) {
    Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
    String scheme = contentRequest.url.scheme();
    for (String str : schemes) {
      // Comparison is exact and case-sensitive. An empty schemes list gives false, and a null
      // scheme matches only a null entry.
      if (Intrinsics.areEqual(str, scheme)) {
        return true;
      }
    }
    return false;
  }

  /** The name the url-scheme handlers call {@link #isRequestSchemeIn} by. */
  public static final boolean matchesScheme(ContentRequestHandler item, ContentRequest contentRequest, String... schemes) {
    return isRequestSchemeIn(item, contentRequest, schemes);
  }

  /**
   * Describes the URI without exposing personal data: contact-like schemes have their characters
   * masked, web schemes keep only host and port.
   */
  public static final String toSafeString2(Uri uri) {
    String str;
    String scheme = uri.getScheme();
    String str2 = uri.getSchemeSpecificPart();
    if (scheme != null) {
      StringBuilder sb;
      if (scheme.equalsIgnoreCase("tel")
              || scheme.equalsIgnoreCase("sip")
              || scheme.equalsIgnoreCase("sms")
              || scheme.equalsIgnoreCase("smsto")
              || scheme.equalsIgnoreCase("mailto")
              || scheme.equalsIgnoreCase("nfc")) {
        sb = new StringBuilder(64);
        sb.append(scheme);
        sb.append(':');
        if (str2 != null) {
          int i2 = 0;
          while (true) {
            if (i2 >= str2.length()) {
              break;
            }
            char charAt2 = str2.charAt(i2);
            if ("-@.".indexOf(charAt2) >= 0) {
              sb.append(charAt2);
            } else {
              sb.append('x');
            }
            i2++;
          }
        }
        str = sb.toString();
      } else if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https") && !scheme.equalsIgnoreCase("ftp") && !scheme.equalsIgnoreCase("rtsp")) {
        sb = new StringBuilder(64);
        if (scheme != null) {
          sb.append(scheme);
          sb.append(':');
        }
        if (str2 != null) {
          sb.append(str2);
        }
        str = sb.toString();
      } else {
        String str3 = uri.getHost();
        if (str3 == null) {
          str3 = "";
        }
        // Path, query and fragment are replaced by the "/..." marker, so only the host and an
        // optional port remain. A port of -1 means none is shown.
        str2 = "//" + str3 + (uri.getPort() == -1 ? "" : ":" + uri.getPort()) + "/...";
        sb = new StringBuilder(64);
        sb.append(scheme);
        sb.append(':');
        sb.append(str2);
        str = sb.toString();
      }
    } else {
      // With no scheme, the scheme-specific part is returned unmasked, or an empty string if that
      // part is null.
      str = str2 != null ? str2 : "";
    }
    return str;
  }

  public static final void handleCoroutineException(Throwable e, CoroutineContext context) {
    // Each platform handler is tried in turn. A handler that throws does not stop the loop; its
    // failure is sent to the current thread's uncaught-exception handler instead.
    for (CoroutineExceptionHandler handler : CoroutineExceptionHandlerImplKt.getPlatformExceptionHandlers()) {
      try {
        handler.handleException(context, e);
      } catch (Throwable th) {
        Throwable cause;
        // When the handler rethrew e itself, it is reported as is, since adding an exception as
        // suppressed to itself throws IllegalArgumentException.
        if (e == th) {
          cause = e;
        } else {
          cause = new RuntimeException("Exception while trying to handle coroutine exception", th);
          ExceptionsKt.addSuppressed(cause, e);
        }

        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, cause);
      }
    }
    try {
      // The context is attached as a suppressed diagnostic exception for the report. A failure to
      // attach it is ignored, so the report below still happens.
      ExceptionsKt.addSuppressed(e, new DiagnosticCoroutineContextException(context));
    } catch (Throwable unused) {
    }
    Thread thread = Thread.currentThread();
    // After the platform handlers have run, e is also reported to the thread's uncaught-exception
    // handler.
    thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
  }

  public static Set setOf(Object... objects) {
    // Zero elements give the shared empty set, and one element gives an immutable singleton. Only
    // the larger case returns a mutable LinkedHashSet, which keeps first-insertion order and drops
    // duplicates, so setOf("a", "b", "a") is [a, b].
    int i = objects.length;
    if (i != 0) {
      if (i != 1) {
        int capacity = MapsKt.mapCapacity(objects.length);
        LinkedHashSet linkedHashSet = new LinkedHashSet(capacity);
        for (Object obj : objects) {
          linkedHashSet.add(obj);
        }
        return linkedHashSet;
      } else {
        Set singleton = Collections.singleton(objects[0]);
        Intrinsics.checkNotNullExpressionValue(singleton, "singleton(...)");
        return singleton;
      }
    } else {
      return EmptySet.INSTANCE;
    }
  }

  /**
   * Starts the block undispatched in the given coroutine, returning its result or
   * COROUTINE_SUSPENDED while it still runs.
   */
  public static final Object runWithCoroutine(ScopeCoroutine coroutine, ScopeCoroutine receiver, Function2 block) {
    try {
      Object obj;
      try {
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
        obj = block.invoke(receiver, coroutine);
      } catch (Throwable th) {
        // A throw from the block becomes an exceptional completion here, so it goes through the
        // coroutine's completion like a normal result.
        obj = new CompletedExceptionally(th, false);
      }
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      if (obj != suspended) {
        Object state = coroutine.makeCompletingOnce$kotlinx_coroutines_core(obj);
        // makeCompletingOnce completes the coroutine with the block's result.
        // COMPLETING_WAITING_CHILDREN means children are still running, so COROUTINE_SUSPENDED is
        // returned.
        if (state != JobSupportKt.COMPLETING_WAITING_CHILDREN) {
          if (state instanceof CompletedExceptionally) {
            // An exceptional final state is rethrown as its cause.
            throw ((CompletedExceptionally) state).cause;
          }
          suspended = JobSupportKt.unboxState(state);
        }
      }
      return suspended;
    } catch (Throwable thrown) {
      // The exception is rethrown unchanged even when it is checked, so the method needs no throws
      // clause.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
