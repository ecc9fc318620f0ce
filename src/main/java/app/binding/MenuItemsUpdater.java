/*
 * Rebuilds the whole menu item list each time the link items source emits, and pushes the result
 * into the mediator.
 */
package app.binding;

import app.api.MenuFooter;
import app.api.MenuSearchInput;
import app.api.MenuSection;
import app.theme.NavigationTheme;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;
import androidx.lifecycle.MediatorLiveData;

public final class MenuItemsUpdater implements Function1 {
    public MenuItemsUpdater(final MediatorLiveData liveData, final NavigationMenuViewModel viewModel) {
        this.liveData = liveData;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(final Object obj) {
        final List<MenuSection> list = (List<MenuSection>) obj;
        // The other three inputs are read as their current LiveData values. Any that has not
        // emitted yet is null. A null settings value makes buildMenuItems return an empty list.
        liveData.setValue(viewModel.buildMenuItems((NavigationTheme) viewModel.settings.getValue(), (MenuSearchInput) viewModel.sectionSubtitles.getValue(), list, (MenuFooter) viewModel.sectionIcons.getValue()));
        return Unit.INSTANCE;
    }

    public final MediatorLiveData liveData;
    public final NavigationMenuViewModel viewModel;
}
