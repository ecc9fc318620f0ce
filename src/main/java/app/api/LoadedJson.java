/*
 * Result that carries raw JSON text and is compared, hashed and printed by that text alone.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class LoadedJson<T> extends AbstractResult<T> {

    public final String json;

    public LoadedJson(String str) {
        this.json = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadedJson)) {
            return false;
        }
        LoadedJson loadedJson = (LoadedJson) obj;
        if (!Intrinsics.areEqual(json, loadedJson.json)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // json must be non-null here: hashCode dereferences it, while equals accepts nulls through
        // areEqual and the constructor does not check.
        return json.hashCode();
    }

    @Override
    public final String toString() {
        return "LoadedJson(json=" + json + ")";
    }
}
