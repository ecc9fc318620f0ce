package app.binding;

import app.binding.factory.BinderFactoryHolder;
import app.binding.factory.BinderMap;
import app.binding.factory.ViewBinder;
import app.binding.layout.ContentBinding;

import app.di.LazyFactory;

import injection.KoinInstance;
import injection.context.KoinHolder;
import injection.context.KoinScopeOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineScope;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import launcher.CoroutineLauncher;

/**
 * Binds content screens by launching one collector that reads the view model state; the two
 * services are looked up lazily.
 */
public final class ToolbarViewModelBinder implements ViewBinder {
    public final Object loaderService;
    public final Object navigationService;

    public ToolbarViewModelBinder() {
        // Resolved on first use only; the scope is this object's own when it is a KoinScopeOwner,
        // else the global root scope.
        this.loaderService = LazyFactory.lazy(new Function0() {
            @Override // kotlin.jvm.functions.Function0
            public final Object invoke() {
                app.binding.ToolbarViewModelBinder toolbarViewModelBinder = app.binding.ToolbarViewModelBinder.this;
                return ((Object) toolbarViewModelBinder instanceof KoinScopeOwner ? ((KoinScopeOwner) (Object) toolbarViewModelBinder).getScope() : KoinHolder.Companion.getKoin().scopeRegistry.rootScope).get(Reflection.getOrCreateKotlinClass(BinderMap.class), null);
            }
        });
        // Same lazy lookup as above, for the BinderFactoryHolder.
        this.navigationService = LazyFactory.lazy(new Function0() {
            @Override // kotlin.jvm.functions.Function0
            public final Object invoke() {
                app.binding.ToolbarViewModelBinder toolbarViewModelBinder = app.binding.ToolbarViewModelBinder.this;
                return ((Object) toolbarViewModelBinder instanceof KoinScopeOwner ? ((KoinScopeOwner) (Object) toolbarViewModelBinder).getScope() : KoinHolder.Companion.getKoin().scopeRegistry.rootScope).get(Reflection.getOrCreateKotlinClass(BinderFactoryHolder.class), null);
            }
        });
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel viewModel) {
        ContentBinding contentBinding = (ContentBinding) viewBinding;
        StateHolderViewModel stateHolderViewModel = (StateHolderViewModel) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(contentBinding, "binding");
        Intrinsics.checkNotNullParameter(stateHolderViewModel, "viewModel");
        // The trailing 3 marks the first two arguments as defaults, so the collector runs with the
        // scope's own context and start mode.
        CoroutineLauncher.launch$default(coroutineScope, null, null, new ContentBindCollector(stateHolderViewModel, this, contentBinding, null), 3);
    }

    @Override
    public final KoinInstance getKoin() {
        return KoinHolder.Companion.getKoin();
    }
}
