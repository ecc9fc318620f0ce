/*
 * Coroutine lambda that loads the HTML carried by each emitted UiState into the web view. The
 * state's value is read as an HtmlPage. It calls loadDataWithBaseURL only when the state, its page
 * and the page's content are all non-null; otherwise the emission leaves the view untouched.
 */
package app.binding;

import android.webkit.WebView;

import welbemex.kurogo.databinding.WebViewBinding;
import app.model.html.HtmlContent;
import app.model.html.HtmlPage;
import app.ui.UiState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.WebViewViewModelBinder$bind$7", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class HtmlLoadBinding extends SuspendLambda implements Function2<Object, Object, Object> {
    // Value handed to create for this run, cast to UiState in the body.
    public Object value;
    public final WebViewBinding binding;

    public HtmlLoadBinding(WebViewBinding binding, Continuation<? super HtmlLoadBinding> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        HtmlLoadBinding h = new HtmlLoadBinding(this.binding, (Continuation) completion);
        h.value = value;
        return (Continuation<Unit>) (Continuation) h;
    }

    @Override
    public final Object invoke(Object p1, Object continuation) {
        // A new instance per emission keeps the value of one run out of the next; the body runs
        // immediately with a Unit result.
        return ((HtmlLoadBinding) (Object) create((UiState) p1, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        UiState it = (UiState) this.value;
        WebView webView = this.binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        if (it != null) {
            HtmlPage htmlPage = (HtmlPage) it.getValue();
            if (htmlPage != null) {
                HtmlContent htmlContent = htmlPage.content;
                if (htmlContent != null) {
                    // The same baseUrl is passed as the base URL, which resolves relative links in
                    // the data, and as the history URL.
                    String baseUrl = htmlContent.baseUrl;
                    webView.loadDataWithBaseURL(baseUrl, htmlContent.data, htmlContent.mimeType, htmlContent.encoding, baseUrl);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
