/*
 * One Function1 class whose result is written into output, with the job chosen by caseIndex. With
 * 0, a new MenuSearchInput rebuilds the navigation menu items from the owner's current settings,
 * link items and footer values. Any other index takes a new list of items and picks out the one at
 * the owner's current index.
 */
package app.binding;

import java.util.List;

import androidx.lifecycle.ViewModel;

import app.api.MenuFooter;
import app.api.MenuSearchInput;
import app.theme.SectionStyle;
import app.theme.NavigationTheme;
import androidx.lifecycle.MediatorLiveData;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResultsCollector implements Function1 {

    public final int caseIndex;
    public final ViewModel owner;
    public final MediatorLiveData output;

    public SearchResultsCollector(MediatorLiveData output, ViewModel owner, int caseIndex) {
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
                // The other three inputs are read with getValue, so any that has no value yet
                // reaches buildMenuItems as null.
                List<ViewModel> entries = menuViewModel.buildMenuItems(
                    (NavigationTheme) menuViewModel.settings.getValue(),
                        searchInput,
                        (List) menuViewModel.linkItems.getValue(),
                        (MenuFooter) menuViewModel.sectionIcons.getValue()
                );
                output.setValue(entries);
                return Unit.INSTANCE;
            }

            default: {
                var selection = (TabbedContentViewModel) owner;
                var items = (List) obj;
                Intrinsics.checkNotNull(items);
                Integer current = selection.indexLiveData.getValue();

                // A null index counts as 0, and getOrNull gives null for an index outside the
                // list. For example, with two items, index 5 posts null, while a null index posts
                // the first item.
                Object display = CollectionsKt.getOrNull(items, current != null ? current.intValue() : 0);
                output.setValue(display);
                return Unit.INSTANCE;
            }
        }
    }
}
