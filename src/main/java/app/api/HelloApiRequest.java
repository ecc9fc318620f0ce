/*
 * Describes a hello request with an optional map from query parameter names to lists of values;
 * the no-argument constructor leaves the map null.
 */
package app.api;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class HelloApiRequest extends BaseRequest {
    public final Map<String, List<String>> params;

    public HelloApiRequest() {
        this(null);
    }

    public HelloApiRequest(Map<String, ? extends List<String>> map) {
        // The map reference is stored as given, not copied, so later changes by the caller show
        // through.
        this.params = (Map<String, List<String>>) (Map) map;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HelloApiRequest)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.params, ((HelloApiRequest) obj).params)) {
            return false;
        }
        return true;
    }

    /**
     * A null map hashes to 0, consistent with equals, which treats two null maps as equal.
     */
    public final int hashCode() {
        Map<String, List<String>> map = this.params;
        if (map == null) {
            return 0;
        }
        return map.hashCode();
    }

    public final String toString() {
        return "HelloApiRequest(params=" + this.params + ")";
    }
}
