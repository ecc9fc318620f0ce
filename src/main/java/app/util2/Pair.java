/*
 * Immutable two-value tuple with value equality over both slots; either slot may be null.
 */
package app.util2;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Pair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) o;
        if (!Intrinsics.areEqual(this.first, pair.first)) {
            return false;
        }
        return Intrinsics.areEqual(this.second, pair.second);
    }

    @Override
    public final int hashCode() {
        A firstValue = this.first;
        int secondHash = 0;
        // The hash is 31 times the first hash plus the second, with nulls counting as 0. For
        // element hashes 1 and 2 this gives 33.
        int hashCode = (firstValue == null ? 0 : firstValue.hashCode()) * 31;
        B secondValue = this.second;
        if (secondValue != null) {
            secondHash = secondValue.hashCode();
        }
        return hashCode + secondHash;
    }

    @Override
    public final String toString() {
        // Renders as "(first, second)", so a null slot prints as null.
        return "(" + this.first + ", " + this.second + ")";
    }
}
