/*
 * The result of a location lookup: either a fix or the LocationException that prevented one. Both
 * variants are value types whose equality, hash and text come only from the wrapped value. The
 * shared NoLocationAvailable constant stands for a missing fix.
 */
package app.location;

import android.location.Location;

import kotlin.jvm.internal.Intrinsics;

public abstract class LocationResult2 {
    /**
     * The result of an update that came without a location: the location-unavailable error.
     */
    public static final LocationResult2 NoLocationAvailable =
            new ErrorResult(LocationException.LocationUnavailableException.INSTANCE);

    public static final class ErrorResult extends LocationResult2 {
        public final LocationException error;

        public ErrorResult(LocationException error) {
            super();
            // Null is rejected here, so equals and hashCode never see a null error.
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ErrorResult)) {
                return false;
            }
            ErrorResult other = (ErrorResult) obj;
            // areEqual falls back to the exceptions' equals, which they do not override, so two
            // errors are equal only when they wrap the same instance. For example, two results
            // built from LocationUnavailableException.INSTANCE are equal.
            if (!Intrinsics.areEqual(this.error, other.error)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.error.hashCode();
        }

        @Override
        public final String toString() {
            // For example, an error wrapping the unavailable exception prints as Error(error=
            // followed by that exception's toString and a closing parenthesis.
            return "Error(error=" + this.error + ")";
        }
    }

    public static final class SuccessResult extends LocationResult2 {
        public final Location location;

        public SuccessResult(Location location) {
            super();
            Intrinsics.checkNotNullParameter(location, "location");
            this.location = location;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SuccessResult)) {
                return false;
            }
            SuccessResult other = (SuccessResult) obj;
            // Success results compare by Location.equals, so their equality depends on how
            // Location defines equals.
            if (!Intrinsics.areEqual(this.location, other.location)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.location.hashCode();
        }

        @Override
        public final String toString() {
            return "Success(location=" + this.location + ")";
        }
    }
}
