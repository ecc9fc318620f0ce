/*
 * Coroutine lambda that delivers each emitted NativeApiCallback back to the page by evaluating a
 * JavaScript call. The call takes three arguments: the callback id, an error object or null, and
 * the result JSON or null. The error object is built from the ApiError's code, optional title and
 * message. If building it throws, the error argument stays null and the failure is only logged.
 */
package app.binding;

import android.webkit.WebView;

import errors.ApiError;
import welbemex.kurogo.databinding.WebViewBinding;
import timber.log.Timber;
import app.web.callback.NativeApiCallback;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.WebViewViewModelBinder$bind$5", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class NativeApiCallbackBinding extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final WebViewBinding binding;

    public NativeApiCallbackBinding(WebViewBinding binding, Continuation<? super NativeApiCallbackBinding> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        NativeApiCallbackBinding n = new NativeApiCallbackBinding(this.binding, (Continuation) completion);
        n.value = value;
        return (Continuation<Unit>) (Continuation) n;
    }

    @Override
    public final Object invoke(Object nativeApiCallback, Object continuation) {
        return ((NativeApiCallbackBinding) (Object) create((NativeApiCallback) nativeApiCallback, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        NativeApiCallback callback = (NativeApiCallback) this.value;
        WebView webView = this.binding.webView;
        // A null callback sends nothing to the page.
        if (callback != null) {
            JSONObject json = callback.result;
            // Literal JavaScript null, used when there is no error or the error JSON could not be
            // built.
            String errorJson = "null";
            String dataJson;
            // A missing result becomes JavaScript null; otherwise the object's JSON text is
            // spliced in directly as an object literal.
            if (json == null || (dataJson = json.toString()) == null) {
                dataJson = "null";
            }
            ApiError apiError = callback.error;
            if (apiError != null) {
                JSONObject jsonError = new JSONObject();
                try {
                    jsonError.put("code", apiError.code);
                    String it = apiError.title;
                    // The title is left out when absent. The message is always written, as an
                    // empty string when null.
                    if (it != null) {
                        jsonError.put("title", it);
                    }
                    it = apiError.message;
                    if (it == null) {
                        it = "";
                    }
                    jsonError.put("message", it);
                    String errorString = jsonError.toString();
                    Intrinsics.checkNotNull(errorString);
                    errorJson = errorString;
                } catch (Exception e) {
                    Timber.i("Unable to build error json object: " + e);
                }
            }
            // Example: id 7, no error and result {"a":1} call nativeAPICallback(7, null, {"a":1})
            // on the page. The null second argument means the script's return value is not
            // reported back.
            webView.evaluateJavascript("kurogo.nativeAPICallback(" + callback.callbackId + ", " + errorJson + ", " + dataJson + ")", null);
        }
        return Unit.INSTANCE;
    }
}
