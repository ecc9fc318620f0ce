/*
 * Immutable description of one tab: its id, title, root URL, icon name and navigation bar image,
 * any of which may be null. Equality and hashing use all five fields in constructor order and
 * treat nulls as equal values.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class TabInfo {
    public final String iconName;
    public final String navBarImage;
    public final String rootUrl;
    public final String tabId;
    public final String tabTitle;

    public TabInfo(String tabId, String tabTitle, String rootUrl, String iconName, String navBarImage) {
        this.tabId = tabId;
        this.tabTitle = tabTitle;
        this.rootUrl = rootUrl;
        this.iconName = iconName;
        this.navBarImage = navBarImage;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TabInfo)) {
            return false;
        }
        TabInfo tabInfo = (TabInfo) obj;
        // Fields are compared in constructor order, and the first difference returns false.
        if (!Intrinsics.areEqual(this.tabId, tabInfo.tabId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tabTitle, tabInfo.tabTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rootUrl, tabInfo.rootUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconName, tabInfo.iconName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.navBarImage, tabInfo.navBarImage)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        String id = this.tabId;
        int imageHash = 0;
        // Each field is folded in with the usual multiply-by-31 step, with null counting as 0; a
        // tab whose fields are all null hashes to 0.
        int hashCode = (((id == null ? 0 : id.hashCode()) * 31) + (this.tabTitle == null ? 0 : this.tabTitle.hashCode())) * 31;
        String root = this.rootUrl;
        int hashCode2 = (((hashCode + (root == null ? 0 : root.hashCode())) * 31) + (this.iconName == null ? 0 : this.iconName.hashCode())) * 31;
        String image = this.navBarImage;
        if (image != null) {
            imageHash = image.hashCode();
        }
        return hashCode2 + imageHash;
    }

    public String toString() {
        // The text form uses the short labels id and title for tabId and tabTitle.
        return "TabInfo(id=" + this.tabId + ", title=" + this.tabTitle + ", rootUrl=" + this.rootUrl + ", iconName=" + this.iconName + ", navBarImage=" + this.navBarImage + ")";
    }
}
