/*
 * Coroutine lambda that applies each emitted SiteTheme to the web view's background. A theme's
 * color becomes the background color, and a null theme clears the background drawable. Each
 * emission goes through invoke, which builds a fresh instance holding that value and runs its body
 * at once.
 */
package app.binding;

import android.view.View;

import welbemex.kurogo.databinding.WebViewBinding;
import app.theme.SiteTheme;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.WebViewViewModelBinder$bind$8", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class BackgroundColorBinding extends SuspendLambda implements Function2<Object, Object, Object> {
    // The emitted value for this run, stored by create and read by invokeSuspend.
    public Object value;
    public final WebViewBinding binding;

    public BackgroundColorBinding(WebViewBinding binding, Continuation<? super BackgroundColorBinding> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        BackgroundColorBinding b = new BackgroundColorBinding(this.binding, (Continuation) completion);
        b.value = value;
        return (Continuation<Unit>) (Continuation) b;
    }

    @Override
    public final Object invoke(Object theme, Object continuation) {
        return ((BackgroundColorBinding) (Object) create((SiteTheme) theme, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed result is a failure; the body has no suspension point, so it
        // runs to the end in one step.
        ResultKt.throwOnFailure(obj);
        SiteTheme siteTheme = (SiteTheme) this.value;
        View webView = this.binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        Integer color;
        // Boxing the color lets one null check choose between the two branches below. For example,
        // a theme with color 0xFF000000 sets black, and a null theme removes the background
        // entirely.
        if (siteTheme != null) {
            int color2 = siteTheme.color;
            color = new Integer(color2);
        } else {
            color = null;
        }
        if (color != null) {
            webView.setBackgroundColor(color);
        } else {
            webView.setBackground(null);
        }
        return Unit.INSTANCE;
    }
}
