package app.binding;

import androidx.lifecycle.ViewModel;

import android.net.Uri;

import app.api.MenuSearchInput;
import app.theme.SectionStyle;
import renvitro.ContentUrl;
import renvitro.ExternalLoginSupport;

/**
 * Holds the search box input, its theme and the search handler.
 */
public final class SearchViewModel extends ViewModel {

    public final MenuSearchInput searchInput;
    public final SectionStyle theme;
    public final NavigationLinkOpener onSearch;
    public final String query;

    public SearchViewModel(MenuSearchInput searchInput, SectionStyle theme, NavigationLinkOpener onSearch) {
        this.searchInput = searchInput;
        this.theme = theme;
        this.onSearch = onSearch;

        String searchQuery = searchInput.placeholder;
        // A missing query becomes an empty string, so the search box always has text to show.
        if (searchQuery == null) {
            searchQuery = "";
        }
        query = searchQuery;
    }

    /**
     * Runs a search: the form's action URL with the query under the form's input name goes to the
     * search handler. False (nothing done) when the form has no action URL or input name, or the
     * URL does not parse.
     */
    public final boolean submit(String text) {
        if (searchInput.actionUrl == null || searchInput.name == null) {
            return false;
        }
        String searchUrl = Uri.parse(searchInput.actionUrl).buildUpon().appendQueryParameter(searchInput.name, text).build().toString();
        ContentUrl url = ExternalLoginSupport.parse(searchUrl);
        if (url == null) {
            return false;
        }
        onSearch.invoke(url);
        return true;
    }
}
