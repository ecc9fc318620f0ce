/*
 * Fixed version descriptor. Every instance gets the same code from the constructor, so any two
 * instances compare as zero and are equal. toString returns a constant string.
 */
package app.util2;

import kotlin.jvm.internal.Intrinsics;

public final class Version implements Comparable {

    public static final Version CURRENT = new Version();

    public final int versionCode;

    public Version() {
        this.versionCode = 131584;
    }

    @Override
    public final int compareTo(Object o) {
        Version version = (Version) o;
        Intrinsics.checkNotNullParameter(version, "other");
        // Orders instances by the difference of their codes. A non-Version argument fails the
        // cast, and null fails the parameter check.
        return this.versionCode - version.versionCode;
    }

    @Override
    public final boolean equals(Object o) {
        Version version;
        if (this == o) {
            return true;
        }
        if (o instanceof Version) {
            version = (Version) o;
        } else {
            version = null;
        }
        if (version == null) {
            return false;
        }
        return this.versionCode == version.versionCode;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.versionCode);
    }

    @Override
    public final String toString() {
        return "2.2.0";
    }
}
