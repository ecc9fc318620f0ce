package app.binding;

import androidx.lifecycle.MediatorLiveData;
import app.api.MenuFooter;
import app.api.MenuSearchInput;
import app.theme.NavigationTheme;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Rebuilds the whole menu list when the footer changes, reading the other three inputs from their
 * current live values.
 */
public final class FooterItemsUpdater implements Function1 {
    public final MediatorLiveData liveData;
    public final NavigationMenuViewModel viewModel;

    public FooterItemsUpdater(final MediatorLiveData liveData, final NavigationMenuViewModel viewModel) {
        this.liveData = liveData;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(final Object footer) {
        liveData.setValue(viewModel.buildMenuItems((NavigationTheme) viewModel.settings.getValue(), (MenuSearchInput) viewModel.sectionSubtitles.getValue(),
                (List) viewModel.linkItems.getValue(), (MenuFooter) footer));
        return Unit.INSTANCE;
    }
}
