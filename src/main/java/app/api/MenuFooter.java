package app.api;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value type for a menu footer: HTML content, a site link text and URL, and an optional height.
 * All four are nullable and all take part in equality, hashing and the string form.
 */
public final class MenuFooter {
    public final String html;
    public final String siteText;
    public final String siteUrl;
    public final Integer height;

    public MenuFooter(String str, String str2, String str3, Integer num) {
        this.html = str;
        this.siteText = str2;
        this.siteUrl = str3;
        this.height = num;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuFooter)) {
            return false;
        }
        MenuFooter menuFooter = (MenuFooter) obj;
        // Every field is compared null-safely, so two footers with all fields null are equal.
        if (!Intrinsics.areEqual(html, menuFooter.html) || !Intrinsics.areEqual(siteText, menuFooter.siteText) || !Intrinsics.areEqual(siteUrl, menuFooter.siteUrl) || !Intrinsics.areEqual(height, menuFooter.height)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int iHashCode;
        String str = html;
        // Combines the fields in order html, siteText, siteUrl, height with multiplier 31,
        // counting each null as 0. For example, with only height set to 5 the result is
        // ((0*31+0)*31+0)*31+5 = 5.
        int i = 0;
        int iHashCode2 = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = siteText;
        if (str2 == null) {
            iHashCode = 0;
        } else {
            iHashCode = str2.hashCode();
        }
        int i2 = (iHashCode2 + iHashCode) * 31;
        String str3 = siteUrl;
        // i keeps its initial 0 when siteUrl is null, so that field adds nothing.
        if (str3 != null) {
            i = str3.hashCode();
        }
        int i3 = (i2 + i) * 31;
        Integer num = height;
        // Integer hash is its value, so height contributes directly to the sum.
        return i3 + (num != null ? num.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints nulls as the text null, for example MenuFooter(html=null, siteText=null,
        // siteUrl=null, height=null).
        StringBuilder sb = new StringBuilder("MenuFooter(html=").append(html).append(", siteText=").append(siteText).append(", siteUrl=");
        sb.append(siteUrl);
        sb.append(", height=");
        sb.append(height);
        sb.append(")");
        return sb.toString();
    }
}
