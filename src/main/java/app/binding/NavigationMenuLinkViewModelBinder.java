/*
 * Applies a NavigationMenuLinkViewModel to a link row. It sets the title and subtitle text, the
 * visibility of the subtitle and icon, loads the icon image, and applies colours, text sizes and
 * padding from the section style. Clicks anywhere on the row are collected into
 * NavigationMenuLinkClickContinuation.
 */
package app.binding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;

import app.binding.factory.ViewBinder;
import app.binding.factory.ViewModelBinderUtilsKt;
import welbemex.kurogo.databinding.NavigationMenuLinkViewModel2Binding;
import app.image.ImageLoading;
import app.theme.SectionHeaderStyle;
import app.theme.SectionStyle;
import extensions.ViewStyles;
import androidx.viewbinding.ViewBinding;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

public final class NavigationMenuLinkViewModelBinder implements ViewBinder {

    @Override
    public final void bind(
            CoroutineScope coroutineScope,
            ViewBinding viewBinding,
            ViewModel boundViewModel
    ) {
        NavigationMenuLinkViewModel2Binding binding = (NavigationMenuLinkViewModel2Binding) viewBinding;
        NavigationMenuLinkViewModel viewModel = (NavigationMenuLinkViewModel) boundViewModel;

        ImageView btLinkArrow = binding.icon;

        View value = binding.root;

        ViewModelBinderUtilsKt.collectEach(
                ViewModelBinderUtilsKt.viewClicks(value),
                coroutineScope,
                new NavigationMenuLinkClickContinuation(viewModel, null)
        );
        TextView linkTitleLabel = binding.title;
        linkTitleLabel.setText(viewModel.title);

        TextView linkSubtitleLabel = binding.subtitle;
        String subtitle = viewModel.subtitle;
        linkSubtitleLabel.setText(subtitle);
        // 0 is View.VISIBLE and 8 is View.GONE, so a null subtitle takes no space in the row.
        linkSubtitleLabel.setVisibility(subtitle != null ? 0 : 8);
        // The same resolveLinkTitle result decides three things here: whether the icon shows,
        // which image is loaded and which padding applies.
        btLinkArrow.setVisibility(viewModel.resolveLinkTitle() != null ? 0 : 8);
        btLinkArrow.setContentDescription(viewModel.iconDescription);
        ImageLoading.load(btLinkArrow, viewModel.resolveLinkTitle(), 28);

        SectionStyle theme = viewModel.theme;
        value.setBackgroundColor(theme.linkBackgroundColor);
        int titleColor = theme.linkTitleColor;

        // ColorStateList uses the first state set that matches. The pressed set gives
        // linkTitlePressedColor, and the empty set, which matches any state, gives the normal
        // title colour. If the empty set came first, it would always win.
        int[] colors = new int[] { theme.linkTitlePressedColor, titleColor };
        int[][] stateList = new int[][] {
                new int[] { android.R.attr.state_pressed },
                new int[0]
        };
        linkTitleLabel.setTextColor(new ColorStateList(stateList, colors));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the style's text sizes are applied as raw
        // pixels.
        linkTitleLabel.setTextSize(0, theme.linkTitleTextSize);
        linkSubtitleLabel.setTextColor(theme.linkSubtitleColor);
        linkSubtitleLabel.setTextSize(0, theme.linkSubtitleTextSize);
        // Rows with an icon take linkPaddingWithIcon and the rest take linkPadding. Either is
        // applied to the link container, not the root.
        SectionHeaderStyle sectionHeaderStyle = viewModel.resolveLinkTitle() != null ? theme.linkPaddingWithIcon : theme.linkPadding;

        ViewStyles.apply(binding.linkContainer, sectionHeaderStyle);
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
