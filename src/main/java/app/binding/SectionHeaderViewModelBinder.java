/*
 * Applies a SectionHeaderViewModel to a header row. It sets the label text and colour, the
 * background and the padding from the style's headerPadding. It then shows either the label or a
 * spacer, depending on whether there is any text.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;

import app.binding.factory.ViewBinder;
import welbemex.kurogo.databinding.NavigationMenuSectionHeaderViewModel2Binding;
import app.theme.SectionHeaderStyle;
import app.theme.SectionStyle;
import androidx.viewbinding.ViewBinding;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

public final class SectionHeaderViewModelBinder implements ViewBinder {

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel boundViewModel) {
        NavigationMenuSectionHeaderViewModel2Binding binding = (NavigationMenuSectionHeaderViewModel2Binding) viewBinding;
        SectionHeaderViewModel viewModel = (SectionHeaderViewModel) boundViewModel;

        TextView tvSectionHeaderLabel = binding.sectionHeaderLabel;
        String text = viewModel.text;

        tvSectionHeaderLabel.setText(text);
        SectionStyle theme = viewModel.theme;
        binding.root.setBackgroundColor(theme.headerBackgroundColor);
        View value = binding.sectionHeaderSpacer;
        SectionHeaderStyle padding = theme.headerPadding;

        // The top padding is tripled both for the spacer's minimum height and for the label's top
        // padding. For example, a top value of 4 gives 12 in both places.
        value.setMinimumHeight(padding.top * 3);
        tvSectionHeaderLabel.setTextColor(theme.headerTextColor);
        tvSectionHeaderLabel.setPadding(
            padding.left,
            padding.top * 3,
            padding.right,
            padding.bottom
        );
        // The spacer stands in for the label when there is no header text
        value.setVisibility(
            text != null && text.length() != 0 ? View.GONE : View.VISIBLE
        );
        // Null or empty text hides the label and shows the spacer, and any other text does the
        // reverse, so exactly one of the two is visible.
        tvSectionHeaderLabel.setVisibility(
            text != null && text.length() != 0 ? View.VISIBLE : View.GONE
        );
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
