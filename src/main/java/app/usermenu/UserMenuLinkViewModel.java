/*
 * Holds the display data for one menu link row. It is filled from a MenuLink at construction,
 * along with the section style, the isFirst flag and the click action. The icon URL is the only
 * derived field.
 */
package app.usermenu;

import androidx.lifecycle.ViewModel;

import app.api.MenuLink;
import app.usermenu.model.UserMenuSection;

import renvitro.ContentUrl;
import renvitro.ExternalLoginSupport;

import kotlin.jvm.internal.Intrinsics;

public final class UserMenuLinkViewModel extends ViewModel {
    public final String title;
    public final String subtitle;
    public final String iconUrl;
    public final UserMenuLinkAction onClick;
    public final String contentDescription;
    public final UserMenuSection section;
    public final boolean isFirst;
    
    public UserMenuLinkViewModel(final MenuLink menuLink, final UserMenuSection section, final boolean isFirst, final UserMenuLinkAction onClick) {
        super();
        Intrinsics.checkNotNullParameter(menuLink, "menuLink");
        this.section = section;
        this.isFirst = isFirst;
        this.onClick = onClick;
        this.title = menuLink.title;
        this.subtitle = menuLink.subtitle;
        // A null icon string gives a null iconUrl, and so does a string that
        // ExternalLoginSupport.parse turns into null. Otherwise the getIconUrl result of the
        // parsed value is kept.
        final String s = menuLink.iconUrl;
        ContentUrl parse;
        if (s != null) {
            ExternalLoginSupport.INSTANCE.getClass();
            parse = ExternalLoginSupport.parse(s);
        }
        else {
            parse = null;
        }
        this.iconUrl = ((parse != null) ? parse.getIconUrl() : null);
        this.contentDescription = menuLink.iconImageDescription;
    }
}
