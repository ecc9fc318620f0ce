/*
 * Value type for the navigation menu's site search form: the form's action URL, the text input's
 * name and its placeholder, all nullable. MenusResponseParser builds it from the siteSearchForm
 * object.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class MenuSearchInput {
    public final String actionUrl;
    public final String name;
    public final String placeholder;

    public MenuSearchInput(String actionUrl, String name, String placeholder) {
        this.actionUrl = actionUrl;
        this.name = name;
        this.placeholder = placeholder;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MenuSearchInput) || !Intrinsics.areEqual(this.actionUrl, ((MenuSearchInput) other).actionUrl) || !Intrinsics.areEqual(this.name, ((MenuSearchInput) other).name) || !Intrinsics.areEqual(this.placeholder, ((MenuSearchInput) other).placeholder)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.actionUrl;
        int i = 0;
        // Null fields count as 0 and earlier fields are multiplied by 31 more times. With only
        // placeholder set to "a" the hash is 97, but with only actionUrl set to "a" it is 97 times
        // 961, which is 93217.
        int ii = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.name;
        int i2 = (ii + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.placeholder;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return i2 + i;
    }

    @Override
    public final String toString() {
        return "MenuSearchInput(actionUrl=" + this.actionUrl + ", name=" + this.name + ", placeholder=" + this.placeholder + ")";
    }
}
