package app.binding;

import android.widget.FrameLayout;

import androidx.lifecycle.ViewModel;

import app.binding.factory.BinderMap;
import app.binding.factory.ViewBinder;
import app.binding.factory.ViewModelBinderUtilsKt;
import app.databinding.InternalBrowserBinding;
import app.databinding.WebContentBinding;
import app.databinding.WebViewBinding;
import androidx.viewbinding.ViewBinding;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.component.KoinScopeComponent;

/**
 * Binds web content by inflating the web view and the browser controls into their containers, then
 * starting one coroutine for each.
 */
public final class WebPageContainerBinder implements ViewBinder {

    public final Object serviceLazy;

    public WebPageContainerBinder() {
        // Resolves the BinderMap from this component's own scope, or from the root scope
        final class BinderMapProvider extends Lambda implements Function0 {
            public BinderMapProvider() {
                super(0);
            }

            @Override
            public final Object invoke() {
                WebPageContainerBinder binder = WebPageContainerBinder.this;
                // Uses the component's own scope when the binder provides one, and falls back to
                // the global root scope otherwise.
                return ((Object) binder instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) binder).getScope() : GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope())
                        .get(Reflection.getOrCreateKotlinClass(BinderMap.class), null, null);
            }
        }
        // Lazy, so BinderMap is resolved only on first use and not while the binder is being
        // built.
        serviceLazy = LazyKt.lazy(new BinderMapProvider());
    }

    @Override
    public final void bind(
            CoroutineScope coroutineScope,
            ViewBinding viewBinding,
            ViewModel boundViewModel
    ) {
        WebContentBinding binding = (WebContentBinding) viewBinding;
        WebContentViewModel viewModel = (WebContentViewModel) boundViewModel;
        ViewBinding inflated = ViewModelBinderUtilsKt.inflateChild(binding.webViewContainer, WebViewBindingInflater.INSTANCE, 6);
        Intrinsics.checkNotNull(inflated);
        WebViewBinding wvContent = (WebViewBinding) inflated;

        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WebViewContentContinuation(this, viewModel, coroutineScope, wvContent, null));

        FrameLayout controlsContainer = binding.browserControlsContainer;
        // 0 is VISIBLE and 8 is GONE. The controls are still inflated and bound when they are
        // hidden.
        controlsContainer.setVisibility(viewModel.showBrowserControls ? 0 : 8);
        ViewBinding inflatedControls = ViewModelBinderUtilsKt.inflateChild(controlsContainer, InternalBrowserControlBindingInflater.INSTANCE, 6);
        Intrinsics.checkNotNull(inflatedControls);

        InternalBrowserBinding icbContent = (InternalBrowserBinding) inflatedControls;

        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WebContentBinderRequestCoroutine(this, viewModel, coroutineScope, icbContent, null));

    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
