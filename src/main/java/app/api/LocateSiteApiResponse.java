/*
 * Response that pairs a prompt data map with an optional summary text, compared, hashed and
 * printed field by field.
 */
package app.api;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class LocateSiteApiResponse {

    public final Map<String, Object> promptData;
    public final String summary;

    /**
     * Argument order is summary first, then the map, which is the reverse of the field order.
     */
    public LocateSiteApiResponse(String str, Map map) {
        this.promptData = map;
        this.summary = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LocateSiteApiResponse) {
                LocateSiteApiResponse locateSiteApiResponse = (LocateSiteApiResponse) obj;
                // promptData is dereferenced directly, so it must be non-null. summary may be null
                // and is compared null-safely.
                if (promptData.equals(locateSiteApiResponse.promptData) && Intrinsics.areEqual(summary, locateSiteApiResponse.summary)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is promptData hash * 31 + summary hash, with a null summary adding 0; for
        // example, an empty map and null summary give 0.
        int hashCode = promptData.hashCode() * 31;
        String str = summary;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "LocateSiteApiResponse(promptData=" + promptData + ", summary=" + summary + ")";
    }
}
