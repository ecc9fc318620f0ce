/*
 * Request that holds an optional map from parameter names to value lists, with value-based
 * equality. The no-argument constructor creates one with a null map.
 */
package app.api;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class LocateSiteApiRequest extends BaseRequest {

    public final Map<String, List<String>> params;

    public LocateSiteApiRequest(Map<String, ? extends List<String>> map) {
        // The double cast only changes the declared type. The caller's map is stored by reference,
        // so later changes to it show through in equals, hashCode and toString.
        this.params = (Map<String, List<String>>) (Map) map;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocateSiteApiRequest)) {
            return false;
        }
        LocateSiteApiRequest locateSiteApiRequest = (LocateSiteApiRequest) obj;
        if (!Intrinsics.areEqual(params, locateSiteApiRequest.params)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Map<String, List<String>> map = params;
        // A null map hashes to 0, consistent with equals treating two null maps as equal.
        return map == null ? 0 : map.hashCode();
    }

    @Override
    public final String toString() {
        return "LocateSiteApiRequest(params=" + params + ")";
    }

    public LocateSiteApiRequest() {
        this(null);
    }
}
