package app.errors;

import kotlin.internal.PlatformImplementations;

/**
 * Holds the application-wide {@link PlatformImplementations}.
 */
public final class SharedDefaults {
    /**
     * Created once when the class is first loaded and shared by every caller.
     */
    public static final PlatformImplementations sharedInstance = new PlatformImplementations();
}
