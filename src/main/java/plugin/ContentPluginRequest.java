/*
 * Value holder for a plugin request identified only by its PluginUrl. Equality and the hash code
 * follow that url, and toString prints it under the label NativeContentPluginRequest.
 */
package plugin;

import kotlin.jvm.internal.Intrinsics;

import links.PluginUrl;

public final class ContentPluginRequest {
    public final PluginUrl url;

    public ContentPluginRequest(PluginUrl pluginUrl) {
        this.url = pluginUrl;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentPluginRequest)) {
            return false;
        }
        PluginUrl pluginUrl = ((ContentPluginRequest) obj).url;
        // Intrinsics.areEqual treats two null urls as equal.
        if (!Intrinsics.areEqual(this.url, pluginUrl)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.url.hashCode();
    }

    public final String toString() {
        return "NativeContentPluginRequest(url=" + this.url + ")";
    }
}
