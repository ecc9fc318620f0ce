/*
 * Wires a NavigationMenuViewModel to its menu view binding within a coroutine scope. Theme
 * settings drive the root background. The menu item list feeds an adapter obtained through Koin
 * and toggles the loading indicator. isLoading drives the menu's own container. Each source is
 * observed through observeLiveData with a collector bound to the same binding.
 */
package app.binding;

import androidx.lifecycle.ViewModel;
import app.binding.factory.ViewBinder;
import app.binding.factory.ViewModelBinderUtilsKt;
import app.content.ui.ViewModelAdapter;
import app.content.ui.ViewModelAdapters;
import welbemex.kurogo.databinding.NavigationMenuBinding;
import app.login.DeferredSetup;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import androidx.viewbinding.ViewBinding;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.component.KoinScopeComponent;

public final class NavigationMenuViewBinder implements ViewBinder {
    @Override
    public final void bind(CoroutineScope scope, ViewBinding binding, ViewModel viewModel) {
        NavigationMenuBinding menuBinding = (NavigationMenuBinding) binding;
        NavigationMenuViewModel navigationMenuViewModel = (NavigationMenuViewModel) viewModel;
        Intrinsics.checkNotNullParameter(scope, "coroutineScope");
        Intrinsics.checkNotNullParameter(menuBinding, "binding");
        Intrinsics.checkNotNullParameter(navigationMenuViewModel, "viewModel");
        // The null continuation makes this the template instance. Each emitted theme is run by a
        // copy built in create.
        ViewModelBinderUtilsKt.observeLiveData(navigationMenuViewModel.settings, scope, new BackgroundColorCollector(menuBinding, null));
        DeferredSetup ofQualifier = new DeferredSetup(scope, 3);
        // The adapter comes from this object's Koin scope if it is a KoinScopeComponent, otherwise
        // from the global root scope. A DeferredSetup built from the coroutine scope goes in as
        // the third argument to get.
        ViewModelAdapter viewModelAdapter = (ViewModelAdapter) ((Object) this instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) this).getScope() : GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(ViewModelAdapter.class), null, ofQualifier);
        // The adapter is attached to the list before menuItems is observed, so every list passed
        // to setItems goes to an adapter already on the list.
        ViewModelAdapters.attach(menuBinding.navigationMenuList, viewModelAdapter);
        ViewModelBinderUtilsKt.observeLiveData(navigationMenuViewModel.menuItems, scope, new LoadingIndicatorCollector(menuBinding, viewModelAdapter, null));
        // The menu's container follows its open flag (a glass-nav dismissal still hides it on focus loss).
        ViewModelBinderUtilsKt.observeLiveData(navigationMenuViewModel.isLoading, scope, new MenuOpenCollector(menuBinding));
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
