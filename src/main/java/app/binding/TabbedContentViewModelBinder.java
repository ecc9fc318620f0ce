/*
 * Binds a tabbed content layout to its view model. Below API 29 it applies the root's bottom inset
 * as padding, it paints the root with each site theme, and it passes each selected tab from the
 * mediator to a binder coroutine. The BinderMap that coroutine can reach through this binder is
 * resolved from Koin the first time the lazy is read, not when the binder is constructed.
 */
package app.binding;

import android.os.Build;

import app.binding.factory.BinderMap;
import app.binding.factory.ViewBinder;
import app.binding.factory.ViewModelBinderUtilsKt;
import welbemex.kurogo.databinding.TabbedContentBinding;

import kotlin.LazyKt;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineScope;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import extensions.ViewUtils;

public final class TabbedContentViewModelBinder implements ViewBinder {
    /**
     * Declared as Object but only ever assigned a Lazy of BinderMap in the constructor;
     * getServiceLazy casts it back.
     */
    public final Object loaderService;

    public TabbedContentViewModelBinder() {
        // Looked up on first use, from this object's own scope when it is a KoinScopeComponent, else
        // the root scope.
        this.loaderService = LazyKt.lazy(new Function0() {
            @Override // kotlin.jvm.functions.Function0
            public final Object invoke() {
                app.binding.TabbedContentViewModelBinder tabbedContentViewModelBinder = app.binding.TabbedContentViewModelBinder.this;
                return ((Object) tabbedContentViewModelBinder instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) tabbedContentViewModelBinder).getScope() : GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(BinderMap.class), null, null);
            }
        });
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel viewModel) {
        TabbedContentBinding binding = (TabbedContentBinding) viewBinding;
        TabbedContentViewModel tabbedViewModel = (TabbedContentViewModel) viewModel;
        // These checks run after the casts, so a binding or view model of the wrong type fails at
        // the cast above, while a null gets past the cast and fails here.
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(tabbedViewModel, "viewModel");
        // Below API 29 the bottom inset is applied as padding by hand
        if (Build.VERSION.SDK_INT < 29) {
            // From API 29 up, this binder installs no padding handler.
            ViewModelBinderUtilsKt.observeFlow(ViewUtils.observeViewTree(binding.getRoot()), coroutineScope, new app.binding.TabbedContentPaddingBinder(binding, null));
        }
        // Each theme change repaints the root through TabbedContentBackgroundBinder.
        ViewModelBinderUtilsKt.observeLiveDataChanges(tabbedViewModel.siteTheme, coroutineScope, new app.binding.TabbedContentBackgroundBinder(binding, null));
        // The binder coroutine receives this binder along with the layout, which gives it access
        // to getServiceLazy.
        ViewModelBinderUtilsKt.observeLiveData(tabbedViewModel.mediator, coroutineScope, new TabbedBinderBindCoroutine(binding, this, null));
    }

    /**
     * The binder map, looked up on first use; the tab content binder takes its binders from it.
     */
    @SuppressWarnings("unchecked")
    public final kotlin.Lazy<BinderMap> getServiceLazy() {
        // The unchecked cast holds because the constructor stores only a Lazy of BinderMap in this
        // field.
        return (kotlin.Lazy<BinderMap>) loaderService;
    }

    @Override
    public final Koin getKoin() {
        // Returns the global Koin instance, whatever scope the lazy lookup resolves from.
        return GlobalContext.INSTANCE.get();
    }
}
