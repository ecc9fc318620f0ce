package app.binding;

import android.widget.TextView;

import androidx.lifecycle.ViewModel;

import app.binding.factory.ViewBinder;
import app.binding.factory.ViewModelBinderUtilsKt;
import app.databinding.MenuFooterBinding;

/**
 * Binds the footer label's colour, text and clickability, and sends clicks to the footer link
 * handler.
 */
public final class MenuFooterViewModelBinder implements ViewBinder {

    @Override
    public final void bind(
            L4.F_2 coroutineScope,
            D0.a_2 viewBinding,
            ViewModel boundViewModel
    ) {
        MenuFooterBinding binding = (MenuFooterBinding) viewBinding;
        MenuFooterViewModel viewModel = (MenuFooterViewModel) boundViewModel;
        TextView footerLabel = binding.root;
        footerLabel.setBackgroundColor(viewModel.theme.backgroundColor);
        footerLabel.setText(viewModel.text);
        footerLabel.setTextColor(viewModel.textColor);
        // Clickability follows whether the footer has a URL.
        footerLabel.setClickable(viewModel.clickable);
        ViewModelBinderUtilsKt.collectEach(ViewModelBinderUtilsKt.viewClicks(footerLabel), coroutineScope, new MenuFooterLinkContinuation(viewModel, null));
    }

    @Override
    public final y6.a_2 c() {
        return z6.a_2.a_3.a();
    }
}
