package app.updates;

import androidx.lifecycle.MediatorLiveData;
import app.api.MenuFooter;
import app.api.MenuSearchInput;
import app.binding.NavigationMenuViewModel;
import app.theme.NavigationTheme;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Observer callbacks of the navigation menu, chosen by kind: 1 rebuilds the menu rows when the
 * theme changes, reading the search form, sections and footer from their live values.
 */
public final class ListUpdateAction implements Function1 {
    public final int kind;
    public final MediatorLiveData target;
    public final Object owner;

    public ListUpdateAction(final int kind, final MediatorLiveData target, final Object owner) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final Object invoke(final Object value) {
        switch (this.kind) {
            case 1: {
                final NavigationMenuViewModel viewModel = (NavigationMenuViewModel) this.owner;
                this.target.setValue(viewModel.buildMenuItems((NavigationTheme) value, (MenuSearchInput) viewModel.sectionSubtitles.getValue(),
                        (List) viewModel.linkItems.getValue(), (MenuFooter) viewModel.sectionIcons.getValue()));
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("ListUpdateAction has no kind " + this.kind);
        }
    }
}
