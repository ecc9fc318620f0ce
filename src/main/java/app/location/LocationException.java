/*
 * Checked exceptions for the ways getting a location can fail. Four kinds keep a shared INSTANCE
 * with no cause so it can be reused. The timeout kind has no shared instance, so each timeout is
 * built with its own cause.
 */
package app.location;

public abstract class LocationException extends Exception {
    public LocationException(Throwable cause) {
        super(cause);
    }

    public static final class LocationTimeoutException extends LocationException {
        public LocationTimeoutException(Throwable cause) {
            super(cause);
        }
    }

    public static final class LocationUnavailableException extends LocationException {
        /**
         * The stack trace of a shared instance is captured once, when the class initializes, not
         * where the exception is thrown. Because these exceptions compare by identity, error
         * results that wrap this same object are equal.
         */
        public static final LocationUnavailableException INSTANCE = new LocationUnavailableException(null);

        public LocationUnavailableException(Throwable cause) {
            super(cause);
        }
    }

    public static final class PlayServicesException extends LocationException {
        public static final PlayServicesException INSTANCE = new PlayServicesException(null);

        public PlayServicesException(Throwable cause) {
            super(cause);
        }
    }

    public static final class ResolutionRequiredException extends LocationException {
        public static final ResolutionRequiredException INSTANCE = new ResolutionRequiredException(null);

        public ResolutionRequiredException(Throwable cause) {
            super(cause);
        }
    }

    public static final class SettingsResolutionException extends LocationException {
        public static final SettingsResolutionException INSTANCE = new SettingsResolutionException(null);

        public SettingsResolutionException(Throwable cause) {
            super(cause);
        }
    }
}
