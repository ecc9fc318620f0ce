/*
 * Plugin result carrying a ContentUrl. Equality uses only that url, while hashCode and toString
 * also fold in a fixed false modal flag.
 */
package plugin;

import kotlin.jvm.internal.Intrinsics;

import renvitro.ContentUrl;

public final class UrlResult extends PluginResult {
    public final ContentUrl resultUrl;

    public UrlResult(ContentUrl externalLoginResult) {
        this.resultUrl = externalLoginResult;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UrlResult)) {
            return false;
        }
        UrlResult urlResult = (UrlResult) obj;
        ContentUrl externalLoginResult = urlResult.resultUrl;
        if (!Intrinsics.areEqual(this.resultUrl, externalLoginResult)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Multiplies the url hash by 31 and adds Boolean.hashCode(false), which is 1237; for
        // example, a url hash of 2 gives 62 + 1237 = 1299.
        return Boolean.hashCode(false) + (this.resultUrl.hashCode() * 31);
    }

    public final String toString() {
        return "RenviTroResult(resultUrl=" + this.resultUrl + ", isShowModally=false)";
    }
}
