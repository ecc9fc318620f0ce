/*
 * Value type for the navigation menu built by MenusResponseParser: a title, an optional icon URL,
 * its sections, an optional search input and footer, and optional open and close labels. title and
 * menuSections must not be null, because equals and hashCode call them directly. The parser
 * supplies an empty string and an empty list when the JSON lacks them.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class NavigationMenuApiResponse {
    public final String title;
    public final String iconUrl;
    public final List<MenuSection> menuSections;
    public final MenuSearchInput searchInput;
    public final MenuFooter menuFooter;
    public final String openLabel;
    public final String closeLabel;

    public NavigationMenuApiResponse(String title, String iconUrl, List<MenuSection> menuSections, MenuSearchInput searchInput, MenuFooter menuFooter, String openLabel, String closeLabel) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.menuSections = menuSections;
        this.searchInput = searchInput;
        this.menuFooter = menuFooter;
        this.openLabel = openLabel;
        this.closeLabel = closeLabel;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NavigationMenuApiResponse) || !this.title.equals(((NavigationMenuApiResponse) other).title) || !Intrinsics.areEqual(this.iconUrl, ((NavigationMenuApiResponse) other).iconUrl) || !this.menuSections.equals(((NavigationMenuApiResponse) other).menuSections) || !Intrinsics.areEqual(this.searchInput, ((NavigationMenuApiResponse) other).searchInput) || !Intrinsics.areEqual(this.menuFooter, ((NavigationMenuApiResponse) other).menuFooter) || !Intrinsics.areEqual(this.openLabel, ((NavigationMenuApiResponse) other).openLabel) || !Intrinsics.areEqual(this.closeLabel, ((NavigationMenuApiResponse) other).closeLabel)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are combined in declaration order. Each step multiplies the running value by 31
        // and counts a null optional field as 0.
        int result = this.title.hashCode();
        String str = this.iconUrl;
        int i = 0;
        int ii = result * 31;
        if (str != null) {
            i = str.hashCode();
        }
        int result2 = (ii + i) * 31;
        // The section list's hash is added without a null check, which is why menuSections must be
        // set.
        int hashCode = result2 + this.menuSections.hashCode();
        MenuSearchInput menuSearchInput = this.searchInput;
        int i2 = 0;
        int result3 = (hashCode * 31) + (menuSearchInput == null ? 0 : menuSearchInput.hashCode());
        MenuFooter menuFooter = this.menuFooter;
        if (menuFooter != null) {
            i2 = menuFooter.hashCode();
        }
        int result4 = (result3 * 31) + i2;
        String str2 = this.openLabel;
        int result5 = (result4 * 31) + (str2 == null ? 0 : str2.hashCode());
        String str3 = this.closeLabel;
        return (result5 * 31) + (str3 == null ? 0 : str3.hashCode());
    }

    @Override
    public final String toString() {
        return "NavigationMenuApiResponse(title=" + this.title + ", iconUrl=" + this.iconUrl + ", menuSections=" + this.menuSections + ", searchInput=" + this.searchInput + ", menuFooter=" + this.menuFooter + ", openLabel=" + this.openLabel + ", closeLabel=" + this.closeLabel + ")";
    }
}
