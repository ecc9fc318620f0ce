/*
 * Screen kinds, each exposed through a shared INSTANCE whose equals, hashCode and toString make it
 * behave like a value. Every instance of a given kind compares equal, hashes alike and prints its
 * short name.
 */
package app.binding;

public interface ScreenType {
    /** The login screen type, as the content initializer names it. */
    ScreenType Login = LoginType.INSTANCE;

    /**
     * Shared instance kind; equals accepts any AppLockType, so even a separately constructed one
     * compares equal.
     */
    final class AppLockType implements ScreenType {
        public static final AppLockType INSTANCE = new AppLockType();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof AppLockType)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Fixed hash code, consistent with equals because all AppLockType instances are equal.
            return -236160862;
        }

        @Override
        public final String toString() {
            return "AppLock";
        }
    }

    /**
     * Kind that ScreenTypeViewModel falls back to when no type is given.
     */
    final class DefaultType implements ScreenType {
        public static final DefaultType INSTANCE = new DefaultType();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DefaultType)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Fixed hash code, consistent with equals across DefaultType instances.
            return 2102825975;
        }

        @Override
        public final String toString() {
            return "Default";
        }
    }

    final class LoginType implements ScreenType {
        public static final LoginType INSTANCE = new LoginType();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof LoginType)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Fixed hash code, consistent with equals across LoginType instances.
            return 1699259039;
        }

        @Override
        public final String toString() {
            return "Login";
        }
    }
}
