package welbemex.kurogo.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

/**
 * The navigation menu search row (layout kg_nav_setup, a SearchView), written by hand.
 */
public final class NavigationMenuSectionHeadingViewModel2Binding implements ViewBinding {
    @NonNull
    public final SearchView root;

    public NavigationMenuSectionHeadingViewModel2Binding(@NonNull SearchView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public SearchView getRoot() {
        return root;
    }
}
