/*
 * Immutable value holding the site-wide settings parsed from a site configuration reply: the
 * theme, an optional top bar image, navigation group links and two flags. Equality, hashing and
 * the text form all use every field, in constructor order rather than declaration order.
 */
package app.api;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import navigation.NavigationGroupLink;
import app.theme.SiteTheme;

public final class SiteConfigApiResponse {
    public final Map<String, NavigationGroupLink> navigationGroupLinks;
    public final boolean showTestTargetIndicator;
    public final SiteTheme siteTheme;
    public final boolean siteHomeHasTopNavBar;
    public final String topNavBarImageUrl;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SiteConfigApiResponse)) {
            return false;
        }
        SiteConfigApiResponse siteConfigApiResponse = (SiteConfigApiResponse) obj;
        // All five fields must match, and areEqual treats two null image URLs as equal.
        if (!Intrinsics.areEqual(this.siteTheme, siteConfigApiResponse.siteTheme)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.topNavBarImageUrl, siteConfigApiResponse.topNavBarImageUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.navigationGroupLinks, siteConfigApiResponse.navigationGroupLinks)) {
            return false;
        }
        if (this.siteHomeHasTopNavBar != siteConfigApiResponse.siteHomeHasTopNavBar) {
            return false;
        }
        return this.showTestTargetIndicator == siteConfigApiResponse.showTestTargetIndicator;
    }

    public int hashCode() {
        // Uses the usual multiply-by-31 fold over the five fields. siteTheme and
        // navigationGroupLinks are dereferenced, so they must be non-null, while a null image URL
        // counts as 0.
        int hashCode = this.siteTheme.hashCode() * 31;
        String imageUrl = this.topNavBarImageUrl;
        return ((((((hashCode + (imageUrl == null ? 0 : imageUrl.hashCode())) * 31) + this.navigationGroupLinks.hashCode()) * 31) + Boolean.hashCode(this.siteHomeHasTopNavBar)) * 31) + Boolean.hashCode(this.showTestTargetIndicator);
    }

    public String toString() {
        return "SiteConfigApiResponse(siteTheme=" + this.siteTheme + ", topNavBarImageUrl=" + this.topNavBarImageUrl + ", navigationGroupLinks=" + this.navigationGroupLinks + ", siteHomeHasTopNavBar=" + this.siteHomeHasTopNavBar + ", showTestTargetIndicator=" + this.showTestTargetIndicator + ")";
    }

    @SuppressWarnings("unchecked")
    public SiteConfigApiResponse(SiteTheme siteTheme, String topNavBarImageUrl, Map<String, ? extends NavigationGroupLink> navigationGroupLinks, boolean siteHomeHasTopNavBar, boolean showTestTargetIndicator) {
        this.siteTheme = siteTheme;
        this.topNavBarImageUrl = topNavBarImageUrl;
        // The map is stored as passed, not copied, so changes made through the caller's reference
        // show here; the cast only changes the map's declared type.
        this.navigationGroupLinks = (Map<String, NavigationGroupLink>) navigationGroupLinks;
        this.siteHomeHasTopNavBar = siteHomeHasTopNavBar;
        this.showTestTargetIndicator = showTestTargetIndicator;
    }
}
