/*
 * Builds the flat item list for a user menu from an API response at construction time. Each
 * section adds an optional heading view model followed by one link view model per entry. After all
 * sections, a close row is appended when showHeading is set, and a footer view model goes last
 * when one is given. Each link's action keeps a reference to this view model and calls its
 * onDismiss and onAction.
 */
package app.usermenu;

import androidx.lifecycle.ViewModel;

import app.api.MenuLink;
import app.api.MenuSection;
import app.api.UserMenuApiResponse;
import app.dependencies.LinkRouter;
import app.resources.ResourceProvider;
import app.usermenu.model.UserMenuSection;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class UserMenuViewModel extends ViewModel {
    public final ResourceProvider resourceProvider;
    public final UserMenuApiResponse userMenu;
    public final UserMenuSection sectionStyle;
    public final boolean showHeading;
    public final LinkRouter onAction;
    public final DismissUserMenuAction onDismiss;
    public final ViewModel footer;
    /**
     * Fixed after construction. For example, one headed section with two links plus one unheaded
     * section with one link, with showHeading true and a footer, gives six items: heading, link,
     * link, link with isFirst true, close row, footer.
     */
    public final List items;
    public final String contentDescription;
    
    public UserMenuViewModel(final ResourceProvider resourceProvider, final UserMenuApiResponse userMenu, final UserMenuSection sectionStyle, final boolean showHeading, final LinkRouter onAction, final DismissUserMenuAction onDismiss, final ViewModel footer) {
        super();
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        Intrinsics.checkNotNullParameter(userMenu, "userMenu");
        this.resourceProvider = resourceProvider;
        this.userMenu = userMenu;
        this.sectionStyle = sectionStyle;
        this.showHeading = showHeading;
        this.onAction = onAction;
        this.onDismiss = onDismiss;
        this.footer = footer;
        this.contentDescription = this.userMenu.title;
        final Iterable menuSections = (Iterable) this.userMenu.menuSections;
        List list = new ArrayList<>();
        final Iterator iterator = menuSections.iterator();
        List headingItems;
        while (true) {
            final boolean hasNext = iterator.hasNext();
            // Reset at the top of every pass, so a section without a heading adds no heading item
            // instead of reusing the previous section's list.
            headingItems = EmptyList.INSTANCE;
            if (!hasNext) {
                break;
            }
            final MenuSection menuSection = (MenuSection) iterator.next();
            final UserMenuSection sectionStyle2 = this.sectionStyle;
            final String heading = (String) util.StringsKt.orNull(menuSection.heading);
            UserMenuHeadingViewModel headingViewModel;
            if (heading != null) {
                headingViewModel = new UserMenuHeadingViewModel(heading, sectionStyle2);
            } else {
                headingViewModel = null;
            }
            if (headingViewModel != null) {
                headingItems = CollectionsKt.listOf(headingViewModel);
            }
            final Collection headings = (Collection) headingItems;
            final Iterable links = (Iterable) menuSection.menuEntries;
            // Presized to the entry count when menuEntries is a Collection, and to 10 otherwise.
            final ArrayList linkViewModels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(links, 10));
            int index = 0;
            for (final Object item : links) {
                final int nextIndex = index + 1;
                // Guards against the index wrapping past Int.MAX_VALUE. throwIndexOverflow throws,
                // so the throw null is never reached.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                final MenuLink menuLink = (MenuLink) item;
                boolean isFirst;
                if (index == 0) {
                    final String sectionHeading = menuSection.heading;
                    // the first link of a section without a visible heading
                    isFirst = sectionHeading == null || StringsKt.isBlank(sectionHeading);
                } else {
                    isFirst = false;
                }
                // Every link shares the menu's single sectionStyle, and its action captures this
                // view model and the link itself.
                linkViewModels.add(new UserMenuLinkViewModel(menuLink, sectionStyle2, isFirst, new UserMenuLinkAction(this, menuLink)));
                index = nextIndex;
            }
            CollectionsKt.addAll(list, CollectionsKt.plus(headings, linkViewModels));
        }
        if (this.showHeading) {
            final String closeLabel = this.userMenu.closeLabel;
            // The API's closeLabel takes precedence; the string resource is used only when the
            // label is null, so an empty label is kept as it is.
            final String title = closeLabel == null ? this.resourceProvider.getString(2131886160) : closeLabel;
            list = CollectionsKt.plus(list, new CloseUserMenuViewModel(title, this.onDismiss));
        }
        final ViewModel footerModel = this.footer;
        // headingItems is the empty list again once the loop has ended
        this.items = CollectionsKt.plus(list, (Iterable) (footerModel != null ? CollectionsKt.listOf(footerModel) : headingItems));
    }
}
