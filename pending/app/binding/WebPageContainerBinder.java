package app.binding;

import android.widget.FrameLayout;

import androidx.lifecycle.ViewModel;

import app.binding.factory.BinderMap;
import app.binding.factory.ViewBinder;
import app.binding.factory.ViewModelBinderUtilsKt;
import app.databinding.InternalBrowserBinding;
import app.databinding.WebContentBinding;
import app.databinding.WebViewBinding;

/**
 * Binds web content by inflating the web view and the browser controls into their containers, then
 * starting one coroutine for each.
 */
public final class WebPageContainerBinder implements ViewBinder {

    public final Object serviceLazy;

    public WebPageContainerBinder() {
        // Resolves the BinderMap from this component's own scope, or from the root scope
        final class BinderMapProvider extends C4.m_2 implements B4.a_2 {
            public BinderMapProvider() {
                super(0);
            }

            @Override
            public final Object b() {
                WebPageContainerBinder binder = WebPageContainerBinder.this;
                // Uses the component's own scope when the binder provides one, and falls back to
                // the global root scope otherwise.
                return ((Object) binder instanceof z6.b_2 ? ((z6.b_2) (Object) binder).a() : z6.a_2.a_3.a().a.b)
                        .a(C4.u_2.a(BinderMap.class), null);
            }
        }
        // Lazy, so BinderMap is resolved only on first use and not while the binder is being
        // built.
        serviceLazy = k3.b_2.m(new BinderMapProvider());
    }

    @Override
    public final void bind(
            L4.F_2 coroutineScope,
            D0.a_2 viewBinding,
            ViewModel boundViewModel
    ) {
        WebContentBinding binding = (WebContentBinding) viewBinding;
        WebContentViewModel viewModel = (WebContentViewModel) boundViewModel;
        D0.a_2 inflated = ViewModelBinderUtilsKt.inflateChild(binding.webViewContainer, WebViewBindingInflater.INSTANCE, 6);
        C4.l_2.b(inflated);
        WebViewBinding wvContent = (WebViewBinding) inflated;

        A1.h_2.i(coroutineScope, null, null, new WebViewContentContinuation(this, viewModel, coroutineScope, wvContent, null), 3);

        FrameLayout controlsContainer = binding.browserControlsContainer;
        // 0 is VISIBLE and 8 is GONE. The controls are still inflated and bound when they are
        // hidden.
        controlsContainer.setVisibility(viewModel.showBrowserControls ? 0 : 8);
        D0.a_2 inflatedControls = ViewModelBinderUtilsKt.inflateChild(controlsContainer, InternalBrowserControlBindingInflater.INSTANCE, 6);
        C4.l_2.b(inflatedControls);

        InternalBrowserBinding icbContent = (InternalBrowserBinding) inflatedControls;

        A1.h_2.i(coroutineScope, null, null, new WebContentBinderRequestCoroutine(this, viewModel, coroutineScope, icbContent, null), 3);

    }

    @Override
    public final y6.a_2 c() {
        return z6.a_2.a_3.a();
    }
}
