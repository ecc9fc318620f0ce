/*
 * Wraps one raw outcome object that is either a success value or a Failure holding a Throwable.
 * The static helper and toString tell the two apart by checking whether the stored object is a
 * Failure instance.
 */
package app.util2;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Result<T> implements Serializable {

    /**
     * Marker wrapper whose presence as the stored value means the outcome failed; it requires a
     * non-null exception.
     */
    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        @Override
        public final boolean equals(Object other) {
            if (other instanceof Failure) {
                return Intrinsics.areEqual(this.exception, ((Failure) other).exception);
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return this.exception.hashCode();
        }

        @Override
        public final String toString() {
            return "Failure(" + this.exception + ")";
        }
    }

    /**
     * Takes the raw stored value rather than a Result. It returns the exception for a Failure and
     * null for any other object, null included.
     */
    public static final Throwable exceptionOrNull(Object result) {
        if (result instanceof Failure) {
            return ((Failure) result).exception;
        }
        return null;
    }

    public Result(Object value) {
        this.value = value;
    }

    public final Object value;

    @Override
    public final boolean equals(Object other) {
        // Equality and hashing both defer to the raw value, and a null value hashes to 0.
        if ((other instanceof Result) && Intrinsics.areEqual(value, ((Result<?>) other).value)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object current = value;
        if (current == null) {
            return 0;
        }
        return current.hashCode();
    }

    @Override
    public final String toString() {
        // A Failure prints as Failure(exception); anything else, null included, prints as
        // Success(value).
        Object current = value;
        if (current instanceof Failure) {
            return ((Failure) current).toString();
        }
        return "Success(" + current + ")";
    }
}
