package app.errors;

import shared.SharedInstance;

/**
 * Holds the application-wide {@link SharedInstance}.
 */
public final class SharedDefaults {
    /**
     * Created once when the class is first loaded and shared by every caller.
     */
    public static final SharedInstance sharedInstance = new SharedInstance();
}
