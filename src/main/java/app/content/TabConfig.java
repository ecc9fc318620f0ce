package app.content;

import renvitro.ContentUrl;
import renvitro.ExternalLoginSupport;
import app.contentkind.ContentSourceKind;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs a root URL with a tab id; equality and hashing use both fields.
 */
public final class TabConfig {
    public final ContentUrl rootUrl;
    public final String tabId;

    public TabConfig(ContentUrl externalLoginResult, String str) {
        // Only tabId is null-checked; rootUrl may be null, which equals and hashCode
        // both accept.
        Intrinsics.checkNotNullParameter(str, "tabId");
        this.rootUrl = externalLoginResult;
        this.tabId = str;
        this.kind = null;
    }

    /**
     * What the tab's root URL shows; null for a config built from a URL alone.
     */
    public final ContentSourceKind kind;

    /**
     * A config for a tab whose content kind is known; the root URL is parsed from the kind's URL
     * (null when it does not parse).
     */
    public TabConfig(ContentSourceKind kind, String tabId) {
        Intrinsics.checkNotNullParameter(tabId, "tabId");
        this.rootUrl = ExternalLoginSupport.create(kind.getUrl());
        this.tabId = tabId;
        this.kind = kind;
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
        TabConfig other = (TabConfig) obj;
        return Intrinsics.areEqual(this.rootUrl, other.rootUrl) && Intrinsics.areEqual(this.tabId, other.tabId);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination, so configs equal by equals also hash equal.
        return this.tabId.hashCode() + ((this.rootUrl == null ? 0 : this.rootUrl.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "Config(rootRenviTro=" + this.rootUrl + ", tabId=" + this.tabId + ")";
    }
}
