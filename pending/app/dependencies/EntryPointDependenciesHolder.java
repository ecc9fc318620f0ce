package app.dependencies;

import welbemex.kurogo.application.KurogoApplication;

/**
 * Process-wide holder for one lazily built dependency graph.
 */
public final class EntryPointDependenciesHolder {
    public static final EntryPointDependenciesHolder INSTANCE = new EntryPointDependenciesHolder();
    public static EntryPointDependenciesImpl dependencies;

    /**
     * Synchronized so concurrent first calls build only one instance; later calls ignore the
     * application argument.
     */
    public final synchronized EntryPointDependencies getEntryPointDependencies(KurogoApplication application) {
        EntryPointDependenciesImpl entryPointDependenciesImpl;
        entryPointDependenciesImpl = dependencies;
        if (entryPointDependenciesImpl == null) {
            entryPointDependenciesImpl = new EntryPointDependenciesImpl(application);
            EntryPointDependenciesHolder.dependencies = entryPointDependenciesImpl;
        }
        return entryPointDependenciesImpl;
    }
}
