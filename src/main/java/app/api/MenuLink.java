/*
 * Immutable value type for one link in a menu section, built by MenuSection.MenuSectionParser from
 * the keys id, title, subtitle, url, image and imageAlt. All six fields may be null, and equals,
 * hashCode and toString treat them by value in declaration order.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class MenuLink {
    public final String id;
    public final String title;
    public final String subtitle;
    public final String linkUrl;
    public final String iconUrl;
    public final String iconImageDescription;

    /**
     * The iconContentDescription parameter is stored in the iconImageDescription field.
     */
    public MenuLink(String id, String title, String subtitle, String linkUrl, String iconUrl, String iconContentDescription) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.linkUrl = linkUrl;
        this.iconUrl = iconUrl;
        this.iconImageDescription = iconContentDescription;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Intrinsics.areEqual treats two nulls as equal, so two links whose fields are all null
        // compare equal.
        if (!(other instanceof MenuLink) || !Intrinsics.areEqual(this.id, ((MenuLink) other).id) || !Intrinsics.areEqual(this.title, ((MenuLink) other).title) || !Intrinsics.areEqual(this.subtitle, ((MenuLink) other).subtitle) || !Intrinsics.areEqual(this.linkUrl, ((MenuLink) other).linkUrl) || !Intrinsics.areEqual(this.iconUrl, ((MenuLink) other).iconUrl) || !Intrinsics.areEqual(this.iconImageDescription, ((MenuLink) other).iconImageDescription)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.id;
        int i = 0;
        // Each step multiplies by 31, counts null as 0, and lets int overflow wrap silently. With
        // only id set to "a", the hash is 97 times 31 to the fifth power, 2777027647, which wraps
        // to -1517939649.
        int ii = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.title;
        int i2 = (ii + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.subtitle;
        int i3 = (i2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.linkUrl;
        int i4 = (i3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.iconUrl;
        int i5 = (i4 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.iconImageDescription;
        if (str6 != null) {
            i = str6.hashCode();
        }
        return i5 + i;
    }

    @Override
    public final String toString() {
        return "MenuLink(id=" + this.id + ", title=" + this.title + ", subtitle=" + this.subtitle + ", linkUrl=" + this.linkUrl + ", iconUrl=" + this.iconUrl + ", iconImageDescription=" + this.iconImageDescription + ")";
    }
}
