/*
 * Turns the navigation menu data flow and content settings into LiveData for the menu screen. One
 * LiveData from the menu flow is mapped four ways. Two mediators combine the results. headerState
 * picks the toolbar action from sectionTitles and isLoading. menuItems rebuilds the flat item list
 * with buildMenuItems whenever any of its four sources changes. Every tap on a menu link, search
 * or footer goes through openLink, which clears isLoading and calls the navigator.
 */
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
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import renvitro.ContentUrl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import kotlin.collections.CollectionsKt;

public final class NavigationMenuViewModel extends ViewModel {
    public NavigationMenuViewModel(final Flow<NavigationMenuApiResponse> navigationMenuData,
                                   final ContentRequestMappingFlow contentSettings, final Navigator navigator) {
        super();
        Intrinsics.checkNotNullParameter(navigationMenuData, "navigationMenuData");
        this.menuData = navigationMenuData;
        this.navigator = navigator;
        // The 5000 ms timeout keeps the flow collected for five seconds after the last observer
        // goes away, so a brief detach such as a configuration change does not restart it.
        final LiveData navigationMenuLiveData = FlowLiveDataConversions.asLiveData(navigationMenuData, EmptyCoroutineContext.INSTANCE, 5000L);
        final LiveData sectionData = navigationMenuLiveData;
        // All four maps share the one LiveData, so a single emission of menu data updates each of
        // them.
        this.sectionTitles = Transformations.map(sectionData, new Value(1));
        this.sectionSubtitles = Transformations.map(sectionData, new ValueExtractor(1));
        this.sectionIcons = Transformations.map(sectionData, new ContainerClickHandler(3));
        this.linkItems = Transformations.map(sectionData, new ListTypeFactory(2));
        this.settings = FlowLiveDataConversions.asLiveData(contentSettings, EmptyCoroutineContext.INSTANCE, 5000L);
        final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
        this.isLoading = isLoading;
        final MediatorLiveData<ActionProvider> result = new MediatorLiveData<>();
        // headerState recomputes whenever either sectionTitles or isLoading changes. It reads the
        // other value's current state at that moment.
        result.addSource(this.sectionTitles, new LambdaObserver(new MenuUpdateAction(0, result, this)));
        result.addSource(this.isLoading, new LambdaObserver(new LiveDataUpdateAction(1, result, this)));
        this.headerState = result;
        final MediatorLiveData<List<ViewModel>> list = new MediatorLiveData<>();
        // All four sources feed the same mediator, so the list is rebuilt from scratch on each
        // change from any of them.
        list.addSource(this.linkItems, new LambdaObserver(new MenuItemsUpdater(list, this)));
        list.addSource(this.settings, new LambdaObserver(new ListUpdateAction(1, list, this)));
        list.addSource(this.sectionSubtitles, new LambdaObserver(new SearchResultsCollector(list, this, 0)));
        list.addSource(this.sectionIcons, new LambdaObserver(new FooterItemsUpdater(list, this)));
        this.menuItems = list;
    }

    // Picks the toolbar action from the two menu state flags
    public static final ActionProvider resolveHeaderState(final NavigationMenuViewModel viewModel,
            final boolean showing, final boolean areItemsEmpty) {
        // showing true with the second flag true gives a TrailingActionProvider. showing true with
        // the flag false gives a HomeActionProvider. showing false gives NONE whatever the flag.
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
        final List empty = EmptyList.INSTANCE;
        // Without a theme nothing is built, so even present sections and a footer give an empty
        // list.
        if (themeData != null) {
            final SearchViewModel searchItem;
            if (searchInput != null) {
                searchItem = new SearchViewModel(searchInput, themeData,
                        new NavigationLinkOpener(1, this, NavigationMenuViewModel.class, "openLink", "openLink(Lmodolabs/kurogo/renvitro/RenviTro;)V", 0));
            } else {
                searchItem = null;
            }
            MenuFooterViewModel footerItem = null;
            if (footer != null) {
                // The footer colors are copied from the theme's background, foreground and accent
                // colors into a FooterTheme.
                footerItem = new MenuFooterViewModel(new ThemedMenuFooter(footer, new FooterTheme(themeData.backgroundColor, themeData.foregroundColor, themeData.accentColor)),
                        new ContentLinkOpener(1, this, NavigationMenuViewModel.class, "openLink", "openLink(Lmodolabs/kurogo/renvitro/RenviTro;)V", 0));
            }

            // A missing search input or footer simply leaves out that item instead of adding a
            // null.
            final Collection searchViewModels = (Collection) (searchItem != null ? CollectionsKt.listOf(searchItem) : empty);
            // Null sections count as an empty list, so the result can still hold the search and
            // footer items.
            final Iterable sectionViewModels = (sections != null) ? sections : empty;
            final ArrayList sectionViewModelList = new ArrayList<>();
            for (final MenuSection section : (Iterable<MenuSection>) sectionViewModels) {
                final SectionHeaderViewModel sectionTitle = new SectionHeaderViewModel(section.heading, themeData);
                final Iterable<MenuLink> itemData = (Iterable<MenuLink>) section.menuEntries;
                // The link list is pre-sized to the number of entries, or 10 if the entries are
                // not a Collection.
                final ArrayList itemViews = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(itemData, 10));
                for (final MenuLink link : itemData) {
                    itemViews.add(new NavigationMenuLinkViewModel(link, themeData,
                            new MenuClickReference(1, this, NavigationMenuViewModel.class, "openLink", "openLink(Lmodolabs/kurogo/renvitro/RenviTro;)V", 0, 2)));
                }
                // Each section adds its header followed by its links. With two sections of 2 and 1
                // links, plus search and footer, the list has 1 + 3 + 2 + 1 = 7 items.
                CollectionsKt.addAll(sectionViewModelList, CollectionsKt.plus((Collection) CollectionsKt.listOf(sectionTitle), itemViews));
            }
            final List menuItemList = CollectionsKt.plus(CollectionsKt.plus(searchViewModels, sectionViewModelList), (Iterable) (footerItem != null ? CollectionsKt.listOf(footerItem) : empty));
            return menuItemList;
        }
        return empty;
    }

    /** A tapped link, footer or search: the menu closes and the navigator opens the URL. */
    public final void openLink(final ContentUrl url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // Clearing the flag first lets observers of isLoading react before navigation starts.
        isLoading.setValue(Boolean.FALSE);
        navigator.invoke(url);
    }

    public final Flow<NavigationMenuApiResponse> menuData;
    public final Navigator navigator;

    public final LiveData sectionTitles;
    public final LiveData sectionSubtitles;
    public final LiveData sectionIcons;
    public final LiveData linkItems;
    public final LiveData settings;
    /**
     * Starts with no value until it is first set. The header and menu container both react to it.
     */
    public final MutableLiveData<Boolean> isLoading;
    public final MediatorLiveData<ActionProvider> headerState;
    public final MediatorLiveData<List<ViewModel>> menuItems;
}
