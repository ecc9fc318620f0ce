/*
 * Connects a toolbar binding to its view model by attaching collectors to the view model's flows
 * in the given coroutine scope, each collector updating one part of the toolbar. Most flows feed a
 * single collector directly. Navigation action, menu items, colors and the navigation flag are
 * first combined into a ToolbarConfiguration. The navigation action and the accessibility
 * navigation flag are combined again to decide when to focus the first image button.
 */
package app.model.toolbar;

import app.accessibility.AccessibilityInteractor;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import app.binding.factory.ViewBinder;
import app.binding.factory.ViewModelBinderUtilsKt;
import welbemex.kurogo.databinding.ToolbarBinding;
import extensions.ViewUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import theme.ToolbarColors;

import java.util.List;

public final class ToolbarViewModelBinder implements ViewBinder {
    @Override
    public final void bind(@NotNull final CoroutineScope coroutineScope, @NotNull final ViewBinding binding, @NotNull final ViewModel viewModel) {
        final ToolbarBinding toolbarBinding = (ToolbarBinding) binding;
        final ToolbarViewModel toolbarViewModel = (ToolbarViewModel) viewModel;
        // The casts above let null through, so these checks are what reject null arguments, before
        // any collector is attached; a binding or view model of another type already fails in the
        // casts.
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(toolbarBinding, "binding");
        Intrinsics.checkNotNullParameter(toolbarViewModel, "viewModel");

        // Insets come from the toolbar's view tree and drive the left, top and right padding.
        ViewModelBinderUtilsKt.collectIn(ViewUtils.observeViewTree(toolbarBinding.toolbar), coroutineScope, new ToolbarPaddingCollector(toolbarBinding, null));
        ViewModelBinderUtilsKt.observeLatest(toolbarViewModel.containerVisible, coroutineScope, new ToolbarContainerVisibilityCollector(toolbarBinding, null));
        ViewModelBinderUtilsKt.observeLatest(toolbarViewModel.title, coroutineScope, new ToolbarTitleCollector(toolbarBinding, null));
        final Flow<ToolbarColors> colors = toolbarViewModel.colors;
        final ToolbarColorCollector toolbarColorCollector = new ToolbarColorCollector(toolbarBinding, null);
        Intrinsics.checkNotNullParameter(colors, "<this>");
        // Colors pass through filterNotNull before reaching the collector.
        ViewModelBinderUtilsKt.observeLatest(FlowKt.filterNotNull(colors), coroutineScope, toolbarColorCollector);
        final Flow navigationAction = toolbarViewModel.navigationAction;
        final StateFlow menuItems = toolbarViewModel.menuItems;
        final ToolbarViewModel.ShowNavigationFlow showNavigation = toolbarViewModel.showNavigation;
        // Arity 5 is the four combined values plus the continuation; this instance serves as the
        // combine transform.
        final ToolbarConfigurationCombiner combiner = new ToolbarConfigurationCombiner(5, null);
        // colors here is the unfiltered flow, so a configuration can carry a null theme even
        // though the color collector above never sees null.
        final Flow[] flows = {navigationAction, menuItems, colors, showNavigation};
        // combine waits until each of the four flows has emitted once, then emits a new
        // configuration whenever any of them changes.
        ViewModelBinderUtilsKt.observeLatest(FlowKt.combine(flows[0], flows[1], flows[2], flows[3], combiner), coroutineScope, new ToolbarCombinedBinder(toolbarBinding, toolbarViewModel, null));

        ViewModelBinderUtilsKt.observeLatest(toolbarViewModel.navbarPadding, coroutineScope, new ToolbarNavigationBinder(toolbarBinding, null));
        ViewModelBinderUtilsKt.observeLatest(toolbarViewModel.navbarImage, coroutineScope, new NavbarImageBinder(toolbarBinding, null));

        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ToolbarBindLambda(toolbarViewModel, coroutineScope, toolbarBinding, null));

        ViewModelBinderUtilsKt.collectIn(toolbarViewModel.navbarBadgeVisible, coroutineScope, new NavbarBadgeVisibilityCollector(toolbarBinding, null));
        // Kind 0 wraps the navigation action in a ToolbarStateMapper adapter; distinctUntilChanged
        // keeps equal consecutive mapped values from re-triggering the combine below.
        final Flow mappedNavigationAction = FlowKt.distinctUntilChanged(new FlowTransformer(navigationAction, 0));
        final AccessibilityInteractor accessibilityInteractor = toolbarViewModel.accessibilityInteractor;
        Flow buttonsEnabled;
        // Falls back to a single false when there is no interactor or it has no navigation flag
        // flow.
        if (accessibilityInteractor == null || (buttonsEnabled = accessibilityInteractor.navigationEnabled) == null) {
            buttonsEnabled = FlowKt.flowOf(Boolean.FALSE);
        }
        final Flow mappedButtonsEnabled = FlowKt.distinctUntilChanged(buttonsEnabled);
        final NavigationButtonVisibilityCollector navigationButtonVisibilityCollector = new NavigationButtonVisibilityCollector(3, null);
        // The combined value is only the accessibility flag; the navigation action just triggers a
        // recomputation.
        final Flow combined = FlowKt.combine(mappedNavigationAction, mappedButtonsEnabled, navigationButtonVisibilityCollector);
        // Focus the toolbar's first image button on each emission
        ViewModelBinderUtilsKt.observeLatest(FlowKt.distinctUntilChanged(FlowKt.drop(combined, 1)), coroutineScope, new ToolbarFocusFirstButton(toolbarBinding, null));
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    /**
     * Immutable value that the combine step emits; equals and hashCode cover all four fields, so
     * configurations built from equal inputs compare equal.
     */
    public static final class ToolbarConfiguration {

        @Nullable
        public final ActionProvider navigationAction;

        public final List<ToolbarState> menuItemViewModels;

        @Nullable
        public final ToolbarColors topNavigationBarTheme;

        public final boolean showNavigationButton;

        public ToolbarConfiguration(
            @Nullable ActionProvider navigationAction,
            @NotNull List<ToolbarState> menuItemViewModels, @Nullable
        ToolbarColors topNavigationBarTheme,
            boolean showNavigationButton) {

            Intrinsics.checkNotNullParameter(menuItemViewModels, "menuItemViewModels");
            this.navigationAction = navigationAction;
            this.menuItemViewModels = menuItemViewModels;
            this.topNavigationBarTheme = topNavigationBarTheme;
            this.showNavigationButton = showNavigationButton;
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ToolbarConfiguration)) {
                return false;
            }

            ToolbarConfiguration other2 = (ToolbarConfiguration) other;
            if (!Intrinsics.areEqual(this.navigationAction, other2.navigationAction)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.menuItemViewModels, other2.menuItemViewModels)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.topNavigationBarTheme, other2.topNavigationBarTheme)) {
                return false;
            }
            return this.showNavigationButton == other2.showNavigationButton;
        }

        @Override
        public final int hashCode() {
            // Standard 31-multiplier hash. Example: null action (0), empty menu list (1), null
            // theme (0) and flag true (1231) give ((0*31+1)*31+0)*31+1231 = 2192.
            return Boolean.hashCode(this.showNavigationButton) + (((this.topNavigationBarTheme != null ? this.topNavigationBarTheme.hashCode() : 0) + ((this.menuItemViewModels.hashCode() + ((this.navigationAction == null ? 0 : this.navigationAction.hashCode()) * 31)) * 31)) * 31);
        }

        @NotNull
        @Override
        public final String toString() {
            return
                "ToolbarConfiguration(navigationAction=" + this.navigationAction + ", menuItemViewModels="
                    + this.menuItemViewModels + ", topNavigationBarTheme=" + this.topNavigationBarTheme + ", showNavigationButton="
                    + this.showNavigationButton + ")";
        }
    }
}
