/*
 * Value object holding a page's URL, display title and WebViewNavigation, as published by
 * ContentWebViewClient; equality and hashing cover all three fields.
 */
package app.web;


import kotlin.jvm.internal.Intrinsics;


public final class PageData {

    public final String url;
    public final String title;
    public final WebViewNavigation webViewNavigation;

    /**
     * url may be null, but title and webViewNavigation must be non-null, because equals and
     * hashCode dereference them.
     */
    public PageData(String str, String str2, WebViewNavigation webViewNavigation) {
        this.url = str;
        this.title = str2;
        this.webViewNavigation = webViewNavigation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PageData)) {
            return false;
        }
        PageData pageData = (PageData) obj;
        return Intrinsics.areEqual(this.url, pageData.url) && this.title.equals(pageData.title) && this.webViewNavigation.equals(pageData.webViewNavigation);
    }

    @Override
    public final int hashCode() {
        String str = this.url;
        // A null url counts as 0, giving hash = (0 * 31 + title hash) * 31, to which the
        // navigation hash is then added.
        int hash = ((str == null ? 0 : str.hashCode()) * 31 + this.title.hashCode()) * 31;
        return this.webViewNavigation.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "PageData(url=" + this.url + ", title=" + this.title + ", webViewNavigation=" + this.webViewNavigation + ")";
    }
}
