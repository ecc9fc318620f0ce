package app.binding;

import androidx.lifecycle.ViewModel;
import app.binding.factory.ViewBinder;
import app.binding.factory.ViewModelBinderUtilsKt;
import app.content.ui.ViewModelAdapter;
import app.content.ui.ViewModelAdapters;
import app.databinding.NavigationMenuBinding;
import app.login.DeferredSetup;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;

/**
 * Connects the menu view model to its layout: the background follows the settings and the adapter
 * follows the item list.
 */
public final class NavigationMenuViewBinder implements ViewBinder {
    @Override
    public final void bind(CoroutineScope scope, D0.a_2 binding, ViewModel viewModel) {
        NavigationMenuBinding menuBinding = (NavigationMenuBinding) binding;
        NavigationMenuViewModel navigationMenuViewModel = (NavigationMenuViewModel) viewModel;
        Intrinsics.checkNotNullParameter(scope, "coroutineScope");
        Intrinsics.checkNotNullParameter(menuBinding, "binding");
        Intrinsics.checkNotNullParameter(navigationMenuViewModel, "viewModel");
        // The background observer is started first, so the theme color applies before any items
        // are shown.
        ViewModelBinderUtilsKt.observeLiveData(navigationMenuViewModel.settings, scope, new BackgroundColorCollector(menuBinding, null));
        DeferredSetup ofQualifier = new DeferredSetup(scope, 3);
        // Gets the adapter from this binder's own scope when it has one, else from the global one.
        ViewModelAdapter viewModelAdapter = (ViewModelAdapter) ((Object) this instanceof z6.b_2 ? ((z6.b_2) (Object) this).a() : z6.a_2.a_3.a().a.b)
                .a(Reflection.getOrCreateKotlinClass(ViewModelAdapter.class), ofQualifier);
        // The adapter is attached before item observation starts, so the first emission reaches
        // the attached list.
        ViewModelAdapters.attach(menuBinding.navigationMenuList, viewModelAdapter);
        ViewModelBinderUtilsKt.observeLiveData(navigationMenuViewModel.menuItems, scope, new LoadingIndicatorCollector(menuBinding, viewModelAdapter, null));
    }

    @Override
    public final y6.a_2 c() {
        return z6.a_2.a_3.a();
    }
}
