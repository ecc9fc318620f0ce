package app.content;

import renvitro.ContentUrl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs a root URL with a tab id; equality and hashing use both fields.
 */
public final class TabConfig {
    public final ContentUrl rootUrl;
    public final String tabId;

    public TabConfig(ContentUrl externalLoginResult, String str) {
        // Only tabId is null-checked; rootUrl is dereferenced in equals and hashCode, so a null
        // rootUrl throws there.
        Intrinsics.checkNotNullParameter(str, "tabId");
        this.rootUrl = externalLoginResult;
        this.tabId = str;
    }

    /*
   * =========================================================================
   *  equals, hashCode, toString
   * =========================================================================
   */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
           return true;
        }
        if (!(obj instanceof TabConfig)) {
            return false;
        }
        TabConfig TabConfig = (TabConfig) obj;
        return this.rootUrl.equals(TabConfig.rootUrl) && Intrinsics.areEqual(this.tabId, TabConfig.tabId);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination, so configs equal by equals also hash equal.
        return this.tabId.hashCode() + (this.rootUrl.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Config(rootRenviTro=" + this.rootUrl + ", tabId=" + this.tabId + ")";
    }
}
