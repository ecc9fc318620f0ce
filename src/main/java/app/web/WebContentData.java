/*
 * Value object describing content for a WebView: the request URL, optional data text, MIME type,
 * encoding and optional PageOptions. Equality, hashing and toString cover all five fields.
 */
package app.web;


import kotlin.jvm.internal.Intrinsics;


import app.model.page.PageOptions;

public final class WebContentData {
    public final String data;
    public final String encoding;
    public final PageOptions pageOptions;
    public final String requestUrl;
    public final String mimeType;

    public WebContentData(String str, String str2, String str3, String str4, PageOptions pageOptions) {
        // requestUrl, mimeType and encoding are checked non-null at construction; data and
        // pageOptions may be null and count as 0 in hashCode.
        Intrinsics.checkNotNullParameter(str, "requestUrl");
        Intrinsics.checkNotNullParameter(str3, "mimeType");
        Intrinsics.checkNotNullParameter(str4, "encoding");
        this.requestUrl = str;
        this.data = str2;
        this.mimeType = str3;
        this.encoding = str4;
        this.pageOptions = pageOptions;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WebContentData)) {
            return false;
        }
        WebContentData webContentData = (WebContentData) obj;
        return Intrinsics.areEqual(this.requestUrl, webContentData.requestUrl) && Intrinsics.areEqual(this.data, webContentData.data) && Intrinsics.areEqual(this.mimeType, webContentData.mimeType) && Intrinsics.areEqual(this.encoding, webContentData.encoding) && Intrinsics.areEqual(this.pageOptions, webContentData.pageOptions);
    }

    @Override
    public final int hashCode() {
        int iHashCode = this.requestUrl.hashCode() * 31;
        String str = this.data;
        // Folds the fields with multiplier 31 in the order requestUrl, data, mimeType, encoding,
        // pageOptions. For example, with data and pageOptions null the hash is (((u * 31) * 31 +
        // m) * 31 + e) * 31.
        int hash = (((iHashCode + (str == null ? 0 : str.hashCode())) * 31 + this.mimeType.hashCode()) * 31 + this.encoding.hashCode()) * 31;
        PageOptions pageOptions = this.pageOptions;
        return hash + (pageOptions != null ? pageOptions.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // A null data or pageOptions is printed as "null".
        StringBuilder builder = new StringBuilder("WebContentData(requestUrl=").append(this.requestUrl).append(", data=").append(this.data).append(", mimeType=");
        builder.append(this.mimeType).append(", encoding=").append(this.encoding).append(", pageOptions=");
        return builder.append(this.pageOptions).append(")").toString();
    }
}
