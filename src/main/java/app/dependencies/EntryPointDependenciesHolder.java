/*
 * Keeps one container per process in a static field, built lazily from the application on the
 * first request and handed back on each later request. from and get are thin aliases for that
 * lookup.
 */
package app.dependencies;

import welbemex.kurogo.application.KurogoApplication;

public final class EntryPointDependenciesHolder {
    public static final EntryPointDependenciesHolder INSTANCE = new EntryPointDependenciesHolder();
    public static KurogoComponents dependencies;

    /**
     * Synchronized on the single INSTANCE, so two threads racing the first call build only one
     * container; once one exists, the application argument is ignored.
     */
    public final synchronized EntryPointDependencies getEntryPointDependencies(KurogoApplication application) {
        KurogoComponents entryPointDependenciesImpl;
        entryPointDependenciesImpl = dependencies;
        if (entryPointDependenciesImpl == null) {
            entryPointDependenciesImpl = new KurogoComponents(application);
            EntryPointDependenciesHolder.dependencies = entryPointDependenciesImpl;
        }
        return entryPointDependenciesImpl;
    }

    /** The container of {@code application}, built on first use. */
    public static EntryPointDependencies from(KurogoApplication application) {
        // Delegates to the synchronized lookup, so the first call creates the container.
        return INSTANCE.getEntryPointDependencies(application);
    }

    /** {@link #from} under the name the modal content dialog uses. */
    public static EntryPointDependencies get(KurogoApplication application) {
        return from(application);
    }
}
