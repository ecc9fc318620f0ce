/*
 * Binds a UserMenuLinkViewModel onto a UserMenuLinkBinding. When a section is present, its styling
 * sets the divider colours, the container style, and the title and subtitle colours and sizes. The
 * rest of the method sets visibility, text and the icon from the view model. It also starts
 * collecting clicks in the given scope, and each click runs the link's onClick through
 * LinkBindContinuation.
 */
package app.usermenu;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.binding.factory.ViewBinder;
import app.binding.factory.ViewModelBinderUtilsKt;
import welbemex.kurogo.databinding.UserMenuLinkBinding;
import app.image.ImageLoading;
import app.usermenu.model.UserMenuSection;

import extensions.ViewStyles;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

public final class UserMenuLinkBinder implements ViewBinder {
    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    @Override
    public void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
        final UserMenuLinkBinding binding$0 = (UserMenuLinkBinding) binding;
        final UserMenuLinkViewModel viewModel$0 = (UserMenuLinkViewModel) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding$0, "binding");
        final LinearLayout container = binding$0.container;
        final TextView subtitle = binding$0.subtitle;
        final TextView title = binding$0.title;
        final View topDivider = binding$0.topDivider;
        final View bottomDivider = binding$0.bottomDivider;
        ImageView icon = binding$0.icon;
        Intrinsics.checkNotNullParameter(viewModel$0, "viewModel");
        final String text$0 = viewModel$0.subtitle;
        final String image$0 = viewModel$0.iconUrl;
        final UserMenuSection section = viewModel$0.section;
        if (section != null) {
            bottomDivider.setBackgroundColor(section.backgroundColor);
            topDivider.setBackgroundColor(section.borderColor);
            // The container gets the icon style when an icon URL exists, and the placeholder style
            // when the URL is null.
            ViewStyles.apply(container, (image$0 != null) ? section.iconStyle : section.placeholderIconStyle);
            // ColorStateList uses the first state set that matches. The pressed entry therefore
            // comes first, and the empty set, which matches every state, supplies linkColor as the
            // default.
            title.setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_pressed }, new int[0] }, new int[] { section.pressedLinkColor, section.linkColor }));
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so both the title and subtitle sizes are taken
            // as raw pixels.
            title.setTextSize(0, section.titleTextSize);
            subtitle.setTextColor(section.subtitleColor);
            subtitle.setTextSize(0, section.subtitleTextSize);
        }
        // Visibility 0 is VISIBLE and 8 is GONE, so the bottom divider shows only for a row marked
        // isFirst.
        bottomDivider.setVisibility(viewModel$0.isFirst ? 0 : 8);
        ViewModelBinderUtilsKt.collectIn(ViewModelBinderUtilsKt.clicks(topDivider), coroutineScope, new LinkBindContinuation(viewModel$0, null));
        icon.setVisibility((image$0 != null) ? 0 : 8);
        icon.setContentDescription(viewModel$0.contentDescription);
        ImageLoading.load(icon, image$0, 28);
        title.setText(viewModel$0.title);
        subtitle.setText(text$0);
        // Only a null subtitle hides the line; an empty string still leaves it visible.
        subtitle.setVisibility((text$0 != null) ? 0 : 8);
    }
}
