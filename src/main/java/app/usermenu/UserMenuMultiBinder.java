/*
 * Serves two bindings, chosen by kind. Kind 0 binds a UserMenuHeadingViewModel onto the heading
 * layout; every other value binds a ConnectivityMessageViewModel onto the connectivity layout. The
 * binding and view model passed to bind must match the kind, because each branch casts them
 * straight to its own types. Both branches of getKoin return the global Koin instance.
 */
package app.usermenu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.binding.factory.ViewBinder;
import app.binding.factory.ViewModelBinderUtilsKt;
import app.content.BusyVisibilityLambda;
import app.content.ConnectivityBindLambda;
import app.content.ConnectivityBinderBindCoroutine;
import app.content.ConnectivityMessageViewModel;
import welbemex.kurogo.databinding.ConnectivityBinding;
import welbemex.kurogo.databinding.UserMenuHeadingBinding;
import app.theme.SectionHeaderStyle;
import app.usermenu.model.UserMenuSection;

import extensions.ViewStyles;
import extensions.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

public final class UserMenuMultiBinder implements ViewBinder {
    /**
     * Fixed at construction: 0 selects the heading branch, and any other value selects the
     * connectivity branch.
     */
    public final int kind;
    
    public UserMenuMultiBinder(int kind) {
        this.kind = kind;
    }

    @Override
    public Koin getKoin() {
        switch (this.kind) {
            case 0: {
                return GlobalContext.INSTANCE.get();
            }
            default: {
                return GlobalContext.INSTANCE.get();
            }
        }
    }

    @Override
    public void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
        switch (this.kind) {
            case 0: {
                final UserMenuHeadingBinding binding$0 = (UserMenuHeadingBinding) binding;
                final UserMenuHeadingViewModel viewModel$0 = (UserMenuHeadingViewModel) viewModel;
                Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
                Intrinsics.checkNotNullParameter(binding$0, "binding");
                final View userMenuSectionHeadingSpacer = binding$0.spacer;
                final TextView heading = binding$0.heading;
                Intrinsics.checkNotNullParameter(viewModel$0, "viewModel");
                final String text$0 = viewModel$0.text;
                final UserMenuSection section = viewModel$0.section;
                // With no section, the colours, minimum height and heading style are left
                // untouched; only the text and visibility below are set.
                if (section != null) {
                    final SectionHeaderStyle style = section.headingStyle;
                    final int backgroundColor = section.backgroundColor;
                    userMenuSectionHeadingSpacer.setBackgroundColor(backgroundColor);
                    // The spacer's minimum height comes from the same heading style that is then
                    // applied to the heading text.
                    userMenuSectionHeadingSpacer.setMinimumHeight(style.minHeight);
                    heading.setTextColor(section.textColor);
                    ViewStyles.apply(heading, style);
                    heading.setBackgroundColor(backgroundColor);
                }
                Intrinsics.checkNotNullExpressionValue(userMenuSectionHeadingSpacer, "userMenuSectionHeadingSpacer");
                // Spacer and heading appear and disappear together. Both are VISIBLE (0) when the
                // text is non-null and GONE (8) when it is null, and an empty string keeps them
                // shown.
                userMenuSectionHeadingSpacer.setVisibility((text$0 != null) ? 0 : 8);
                heading.setText(text$0);
                heading.setVisibility((text$0 != null) ? 0 : 8);
                return;
            }
            default: {
                final ConnectivityBinding binding$1 = (ConnectivityBinding) binding;
                final ConnectivityMessageViewModel viewModel$1 = (ConnectivityMessageViewModel) viewModel;
                Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
                Intrinsics.checkNotNullParameter(binding$1, "binding");
                Intrinsics.checkNotNullParameter(viewModel$1, "viewModel");
                final LinearLayout root = binding$1.rootView;
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                // Three collections start in the binder's coroutine scope: the root's view-tree
                // events, root clicks, and the busy flag. Each has its own handler, which receives
                // either the binding or the view model.
                ViewModelBinderUtilsKt.collectIn(ViewUtils.observeViewTree(root), coroutineScope, new ConnectivityBinderBindCoroutine(binding$1, null));
                ViewModelBinderUtilsKt.collectIn(ViewModelBinderUtilsKt.clicks(root), coroutineScope, new ConnectivityBindLambda(viewModel$1, null));
                // The message is set once per bind; of the view model's values, only the busy flag
                // is observed here.
                binding$1.message.setText(viewModel$1.message);
                ViewModelBinderUtilsKt.observeLiveData(viewModel$1.busyFlag, coroutineScope, new BusyVisibilityLambda(binding$1, null));
                return;
            }
        }
    }
}
