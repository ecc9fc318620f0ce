/*
 * Binds a UserMenuViewModel onto a RecyclerView. It resolves a ViewModelAdapter from Koin,
 * attaches it to the list and hands it the view model's items. It then applies the section's
 * background and recycler style and the menu's content description.
 */
package app.usermenu;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import activity.ServiceProvider;
import app.binding.factory.ViewBinder;
import app.content.ui.ViewModelAdapters;
import app.content.ui.ViewModelAdapter;
import welbemex.kurogo.databinding.UserMenuRecyclerBinding;
import app.usermenu.model.UserMenuSection;

import extensions.ViewStyles;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import org.koin.core.Koin;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.context.GlobalContext;

public final class UserMenuRecyclerBinder implements ViewBinder {
    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    @Override
    public void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
        UserMenuRecyclerBinding binding$0 = (UserMenuRecyclerBinding) binding;
        UserMenuViewModel viewModel$0 = (UserMenuViewModel) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding$0, "binding");
        final RecyclerView recyclerView = binding$0.recyclerView;
        Intrinsics.checkNotNullParameter(viewModel$0, "viewModel");
        final UserMenuSection section = viewModel$0.sectionStyle;
        // The provider wraps this bind's coroutine scope and is passed to Koin as the parameters
        // function when the adapter is resolved.
        final ServiceProvider serviceProvider = new ServiceProvider(coroutineScope, 1);
        // resolved from the binder's own scope if it has one, else from the root scope
        final ViewModelAdapter adapter = (ViewModelAdapter) ((Object) this instanceof KoinScopeComponent
                ? ((KoinScopeComponent) (Object) this).getScope()
                : GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(ViewModelAdapter.class), null, (Function0) serviceProvider);
        ViewModelAdapters.attach(recyclerView, adapter);
        adapter.setViewModels(viewModel$0.items);
        // With no section, the background is cleared to null and null is passed as the style, so
        // the section supplies both or neither.
        recyclerView.setBackground((section != null) ? section.background : null);
        ViewStyles.apply(recyclerView, (section != null) ? section.recyclerStyle : null);
        // This is the menu title copied in UserMenuViewModel, so it is null whenever that title is
        // null.
        recyclerView.setContentDescription(viewModel$0.contentDescription);
    }
}
