/*
 * Holds what a navigation menu link row shows: title, subtitle, icon description and section
 * style, plus the click handler. The link's ContentUrl is resolved lazily on first use.
 * resolveLinkTitle derives the icon's image URL from the link's iconUrl.
 */
package app.binding;

import androidx.lifecycle.ViewModel;

import app.api.MenuLink;
import renvitro.ContentUrl;
import renvitro.ExternalLoginSupport;
import app.navigation.LinkClickHandler;
import app.theme.SectionStyle;
import app.util.ViewBinderLambda;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class NavigationMenuLinkViewModel extends ViewModel {

    /**
     * Fields
     */

    public final MenuLink menuLink;
    public final SectionStyle theme;
    public final Lazy contentUrl;
    public final LinkClickHandler onClick;
    public final String iconDescription;
    public final String title;
    public final String subtitle;

    /**
     * Constructor
     */

    public NavigationMenuLinkViewModel(MenuLink menuLink, SectionStyle theme, LinkClickHandler onClick) {

        this.menuLink = menuLink;
        this.theme = theme;
        this.onClick = onClick;
        // Wrapping the URL in a Lazy means its work is done on the first read and the result is
        // kept for later reads.
        contentUrl = LazyKt.lazy(new ViewBinderLambda(this, 3));

        iconDescription = menuLink.iconImageDescription;
        title = menuLink.title;
        subtitle = menuLink.subtitle;

    }

    /**
     * Methods
     */

    public final String resolveLinkTitle() {
        // Returns the image URL of the parsed iconUrl, or null when there is no iconUrl or it does
        // not parse. The binder uses that null to hide the icon and pick the padding without an
        // icon.
        String str = menuLink.iconUrl;
        if (str != null) {
            ContentUrl result = ExternalLoginSupport.parse(str);
            if (result != null) {
                return result.imageUrl();
            }
        }
        return null;
    }
}
