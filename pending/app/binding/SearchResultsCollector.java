package app.binding;

import java.util.List;

import androidx.lifecycle.ViewModel;

import app.api.MenuFooter;
import app.api.MenuSearchInput;
import app.theme.SectionStyle;

/**
 * Shared collector picked by caseIndex: case 0 rebuilds the menu when the search input changes,
 * and case 1 picks the selected item from a new list.
 */
public final class SearchResultsCollector implements B4.l_2 {

    public final int caseIndex;
    public final ViewModel owner;
    public final androidx.lifecycle.V_2 output;

    public SearchResultsCollector(androidx.lifecycle.V_2 output, ViewModel owner, int caseIndex) {
                this.caseIndex = caseIndex;
                this.owner = owner;
                this.output = output;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (caseIndex) {
            case 0: {
                var menuViewModel = (NavigationMenuViewModel) owner;
                var searchInput = (MenuSearchInput) obj;
                // Reads the current theme, links and footer, so values not yet loaded are passed
                // as null.
                List<ViewModel> entries = menuViewModel.buildViewModels(
                    (SectionStyle) menuViewModel.themeData.d(),
                        searchInput,
                        (List) menuViewModel.linksData.d(),
                        (MenuFooter) menuViewModel.footerData.d()
                );
                output.k(entries);
                return o4.l_2.a;
            }

            default: {
                var selection = (SelectionViewModel) owner;
                var items = (List) obj;
                C4.l_2.b(items);
                Integer current = selection.selectedIndex.d();

                // Uses index 0 when nothing is selected. An index outside the list gives null.
                Object display = p4.m_2.w(items, current != null ? current.intValue() : 0);
                output.k(display);
                return o4.l_2.a;
            }
        }
    }
}
