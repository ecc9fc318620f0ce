package app.usermenu;

import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.binding.SearchViewModel;
import app.binding.factory.ViewBinder;

import kotlinx.coroutines.CoroutineScope;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import welbemex.kurogo.databinding.CloseUserMenuBinding;
import welbemex.kurogo.databinding.NavigationMenuSectionHeadingViewModel2Binding;

/**
 * Binds the two menu rows that have no binder of their own, chosen by kind: 0 the user menu's
 * close row (its label; a tap dismisses the menu), 1 the navigation menu's search row (its hint
 * and background; a submitted query runs the site search).
 */
public final class Pool implements ViewBinder {
    public final int kind;

    public Pool(final int kind) {
        this.kind = kind;
    }

    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    @Override
    public void bind(final CoroutineScope coroutineScope, final ViewBinding binding, final ViewModel viewModel) {
        switch (this.kind) {
            case 0: {
                final CloseUserMenuViewModel closeRow = (CloseUserMenuViewModel) viewModel;
                final TextView label = ((CloseUserMenuBinding) binding).getRoot();
                label.setText(closeRow.title);
                label.setOnClickListener(view -> closeRow.onDismiss.invoke());
                return;
            }
            default: {
                final SearchViewModel search = (SearchViewModel) viewModel;
                final SearchView searchView = ((NavigationMenuSectionHeadingViewModel2Binding) binding).getRoot();
                searchView.setQueryHint(search.query);
                searchView.setBackgroundColor(search.theme.headerBackgroundColor);
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(final String query) {
                        searchView.clearFocus();
                        return search.submit(query);
                    }

                    @Override
                    public boolean onQueryTextChange(final String newText) {
                        return false;
                    }
                });
            }
        }
    }
}
