package app.binding;

import androidx.lifecycle.ViewModel;

import app.api.MenuSearchInput;
import app.theme.SectionStyle;

/**
 * Holds the search box input, its theme and the search handler.
 */
public final class SearchViewModel extends ViewModel {

    public final MenuSearchInput searchInput;
    public final SectionStyle theme;
    public final NavigationMenuViewModel.NavigationLinkOpener onSearch;
    public final String query;

    public SearchViewModel(MenuSearchInput searchInput, SectionStyle theme, NavigationMenuViewModel.NavigationLinkOpener onSearch) {
        this.searchInput = searchInput;
        this.theme = theme;
        this.onSearch = onSearch;

        String searchQuery = searchInput.query;
        // A missing query becomes an empty string, so the search box always has text to show.
        if (searchQuery == null) {
            searchQuery = "";
        }
        query = searchQuery;
    }
}
