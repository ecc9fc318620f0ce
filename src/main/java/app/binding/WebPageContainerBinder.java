/*
 * Binds a WebContentViewModel to its container layout. It inflates the web view layout into the
 * web view container and the browser control bar into the controls container, attaching both. Each
 * new binding is then passed, with the view model and scope, to a launch function that wires it
 * up. A BinderMap is resolved from Koin the first time serviceLazy is read.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.lifecycle.ViewModel;

import app.binding.factory.BinderMap;
import app.binding.factory.ViewBinder;
import app.binding.factory.ViewModelBinderUtilsKt;
import welbemex.kurogo.databinding.InternalBrowserBinding;
import welbemex.kurogo.databinding.WebContentViewModelBinding;
import welbemex.kurogo.databinding.WebViewBinding;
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

public final class WebPageContainerBinder implements ViewBinder {

    /**
     * A kotlin Lazy typed as Object. Its BinderMap is looked up the first time its value is read,
     * not when the binder is built.
     */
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
                // The get call passes no qualifier and no parameters, so it returns the
                // unqualified BinderMap definition from whichever scope was chosen.
                return ((Object) binder instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) binder).getScope() : GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope())
                        .get(Reflection.getOrCreateKotlinClass(BinderMap.class), null, null);
            }
        }
        serviceLazy = LazyKt.lazy(new BinderMapProvider());
    }

    @Override
    public final void bind(
            CoroutineScope coroutineScope,
            ViewBinding viewBinding,
            ViewModel boundViewModel
    ) {
        WebContentViewModelBinding binding = (WebContentViewModelBinding) viewBinding;
        WebContentViewModel viewModel = (WebContentViewModel) boundViewModel;
        // inflateBinding is given true, so the web view layout is attached into webViewContainer.
        // checkNotNull throws if no binding comes back.
        ViewBinding inflated = ViewModelBinderUtilsKt.inflateBinding(binding.webViewContainer, (kotlin.jvm.functions.Function3<android.view.LayoutInflater, android.view.ViewGroup, Boolean, WebViewBinding>) WebViewBinding::inflate, true);
        Intrinsics.checkNotNull(inflated);
        WebViewBinding wvContent = (WebViewBinding) inflated;

        WebContentBinderBindCoroutineKt.launchHostBinding(this, viewModel, coroutineScope, wvContent);

        FrameLayout controlsContainer = binding.browserControlsContainer;
        // 0 is View.VISIBLE and 8 is View.GONE. The controls below are still inflated and bound
        // when hidden, so the binding exists either way.
        controlsContainer.setVisibility(viewModel.showBrowserControls ? 0 : 8);
        ViewBinding inflatedControls = ViewModelBinderUtilsKt.inflateBinding(controlsContainer, (kotlin.jvm.functions.Function3<android.view.LayoutInflater, android.view.ViewGroup, Boolean, InternalBrowserBinding>) InternalBrowserBinding::inflate, true);
        Intrinsics.checkNotNull(inflatedControls);

        InternalBrowserBinding icbContent = (InternalBrowserBinding) inflatedControls;

        WebContentBinderRequestCoroutineKt.launchControlsBinding(this, viewModel, coroutineScope, icbContent);

    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
