package app.binding;

import activity.ContainerClickHandler;
import activity.ListTypeFactory;
import androidx.lifecycle.ViewModel;
import app.actions.LiveDataUpdateAction;
import app.api.MenuCallback;
import app.api.MenuFooter;
import app.api.MenuLink;
import app.api.MenuSearchInput;
import app.api.MenuSection;
import app.api.NavigationMenuApiResponse;
import app.api.StoreFunction;
import app.api.ValueExtractor;
import app.dependencies.ContentRequestMappingFlow;
import app.dependencies.Navigator;
import app.renvitro.RenviTroCallback;
import app.menu.MenuClickReference;
import app.model.toolbar.ActionProvider;
import app.model.toolbar.HomeActionProvider;
import app.model.toolbar.NoOpActionProvider;
import app.model.toolbar.TrailingActionProvider;
import app.theme.NavigationTheme;
import app.updates.ListUpdateAction;
import app.values.Value;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Derives the header action and the flat menu item list from the menu flow, the content settings
 * and the loading flag.
 */
public final class NavigationMenuViewModel extends ViewModel {
    public NavigationMenuViewModel(final Flow<NavigationMenuApiResponse> navigationMenuData,
                                   final ContentRequestMappingFlow contentSettings, final Navigator navigator) {
        super();
        Intrinsics.checkNotNullParameter(navigationMenuData, "navigationMenuData");
        this.menuData = navigationMenuData;
        this.navigator = navigator;
        final androidx.lifecycle.j_2 navigationMenuLiveData = androidx.lifecycle.u_2.b(navigationMenuData);
        // All four section fields are mapped from this one source, so each emission of the menu
        // flow updates all of them.
        final androidx.lifecycle.V_2 sectionData = androidx.lifecycle.s0_2.a(navigationMenuLiveData, new StoreFunction(1));
        this.sectionTitles = androidx.lifecycle.s0_2.a(sectionData, new Value(1));
        this.sectionSubtitles = androidx.lifecycle.s0_2.a(sectionData, new ValueExtractor(1));
        this.sectionIcons = androidx.lifecycle.s0_2.a(sectionData, new ContainerClickHandler(3));
        this.linkItems = androidx.lifecycle.s0_2.a(sectionData, new ListTypeFactory(2));
        this.settings = androidx.lifecycle.u_2.b(contentSettings);
        final androidx.lifecycle.W_2<Boolean> isLoading = new androidx.lifecycle.W_2<>();
        this.isLoading = isLoading;
        final androidx.lifecycle.V_2<ActionProvider> result = new androidx.lifecycle.V_2<>();
        // Header state is recomputed whenever either the titles or the loading flag changes.
        result.l(this.sectionTitles, new LambdaObserver(new MenuUpdateAction(0, result, this)));
        result.l(this.isLoading, new LambdaObserver(new LiveDataUpdateAction(1, result, this)));
        this.headerState = result;
        final androidx.lifecycle.V_2<List<ViewModel>> list = new androidx.lifecycle.V_2<>();
        // Each of the four inputs triggers a full rebuild, so the list stays consistent with the
        // latest value of every input.
        list.l(this.linkItems, new LambdaObserver(new MenuItemsUpdater(list, this)));
        list.l(this.settings, new LambdaObserver(new ListUpdateAction(1, list, this)));
        list.l(this.sectionSubtitles, new LambdaObserver(new MenuListAction(list, this, 0)));
        list.l(this.sectionIcons, new LambdaObserver(new FooterItemsUpdater(list, this)));
        this.menuItems = list;
    }

    // Picks the toolbar action from the two menu state flags
    public static final ActionProvider resolveHeaderState(final NavigationMenuViewModel viewModel,
            final boolean showing, final boolean areItemsEmpty) {
        // Both flags true gives the trailing action, only the first true gives the home action,
        // and a false first flag gives no action whatever the second is.
        if (showing && areItemsEmpty) {
            return new TrailingActionProvider(new RenviTroCallback(viewModel, 4));
        } else if (showing && !areItemsEmpty) {
            return new HomeActionProvider(new MenuCallback(viewModel, 2));
        } else {
            return NoOpActionProvider.NONE;
        }
    }

    // Search item first, then each section's header and links, then the footer
    public final List<ViewModel> buildMenuItems(final NavigationTheme themeData,
                                                final MenuSearchInput searchInput, final List<MenuSection> sections, final MenuFooter footer) {
        // Without a theme nothing is built, even if sections are present.
        final List empty = EmptyList.INSTANCE;
        if (themeData != null) {
            final SectionHeadingViewModel searchItem;
            if (searchInput != null) {
                searchItem = new SectionHeadingViewModel(searchInput, themeData,
                        new NavigationLinkOpener(1, this, NavigationMenuViewModel.class, "openLink", "openLink(Lmodolabs/kurogo/renvitro/RenviTro;)V", 0));
            } else {
                searchItem = null;
            }
            FooterViewModel footerItem = null;
            if (footer != null) {
                footerItem = new FooterViewModel(new FooterData(footer, new FooterTheme(themeData.backgroundColor, themeData.foregroundColor, themeData.accentColor)),
                        new ContentLinkOpener(1, this, NavigationMenuViewModel.class, "openLink", "openLink(Lmodolabs/kurogo/renvitro/RenviTro;)V", 0));
            }

            // Empty list or one search item, so the concatenation below needs no null checks.
            final Collection searchViewModels = (Collection) (searchItem != null ? A1.b_2.j(searchItem) : empty);
            // Null sections are treated as an empty menu, which still leaves the search and footer
            // items.
            final Iterable sectionViewModels = (sections != null) ? sections : empty;
            final ArrayList sectionViewModelList = new ArrayList<>();
            for (final MenuSection section : (Iterable<MenuSection>) sectionViewModels) {
                final SectionHeaderViewModel sectionTitle = new SectionHeaderViewModel(section.title, themeData);
                final Iterable<MenuLink> itemData = (Iterable<MenuLink>) section.links;
                // Sized to the link count up front; each section adds 1 header plus its links, for
                // example 3 links adds 4 items.
                final ArrayList itemViews = new ArrayList<>(p4.i_2.r(itemData));
                for (final MenuLink link : itemData) {
                    itemViews.add(new NavigationMenuLinkViewModel(link, themeData,
                            new MenuClickReference(1, this, NavigationMenuViewModel.class, "openLink", "openLink(Lmodolabs/kurogo/renvitro/RenviTro;)V", 0, 2)));
                }
                p4.k_2.s(p4.m_2.C((Collection) A1.b_2.j(sectionTitle), itemViews), sectionViewModelList);
            }
            // The order is fixed: search item, sections in their given order, then the footer.
            final ArrayList menuItemList = p4.m_2.C(p4.m_2.C(searchViewModels, sectionViewModelList), (Iterable) (footerItem != null ? A1.b_2.j(footerItem) : empty));
            return menuItemList;
        }
        return empty;
    }

    public final Flow<NavigationMenuApiResponse> menuData;
    public final Navigator navigator;

    public final androidx.lifecycle.V_2 sectionTitles;
    public final androidx.lifecycle.V_2 sectionSubtitles;
    public final androidx.lifecycle.V_2 sectionIcons;
    public final androidx.lifecycle.V_2 linkItems;
    public final androidx.lifecycle.j_2 settings;
    public final androidx.lifecycle.W_2<Boolean> isLoading;
    public final androidx.lifecycle.V_2<ActionProvider> headerState;
    public final androidx.lifecycle.V_2<List<ViewModel>> menuItems;
}
