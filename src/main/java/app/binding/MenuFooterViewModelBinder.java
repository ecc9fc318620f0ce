/*
 * Applies a MenuFooterViewModel to the footer's single TextView: background colour, text, text
 * colour and whether it takes clicks. Each click is then sent to MenuFooterLinkContinuation, which
 * forwards the footer's parsed site URL to onSelect.
 */
package app.binding;

import android.widget.TextView;

import androidx.lifecycle.ViewModel;

import app.binding.factory.ViewBinder;
import app.binding.factory.ViewModelBinderUtilsKt;
import welbemex.kurogo.databinding.NavigationMenuFooterViewModel2Binding;
import androidx.viewbinding.ViewBinding;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

public final class MenuFooterViewModelBinder implements ViewBinder {

    @Override
    public final void bind(
            CoroutineScope coroutineScope,
            ViewBinding viewBinding,
            ViewModel boundViewModel
    ) {
        NavigationMenuFooterViewModel2Binding binding = (NavigationMenuFooterViewModel2Binding) viewBinding;
        MenuFooterViewModel viewModel = (MenuFooterViewModel) boundViewModel;
        TextView footerLabel = binding.root;
        footerLabel.setBackgroundColor(viewModel.theme.backgroundColor);
        footerLabel.setText(viewModel.text);
        footerLabel.setTextColor(viewModel.textColor);
        // Clickability follows whether there is a site URL. The click collection below is attached
        // either way, and the continuation does nothing when the URL is null.
        footerLabel.setClickable(viewModel.clickable);
        ViewModelBinderUtilsKt.collectEach(ViewModelBinderUtilsKt.viewClicks(footerLabel), coroutineScope, new MenuFooterLinkContinuation(viewModel, null));
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
