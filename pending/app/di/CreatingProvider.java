package app.di;

import definitions.Definition;

/**
 * Provider that builds a new instance on every get call.
 */
public final class CreatingProvider<T> extends Provider<T> {
    public CreatingProvider(Definition definition) {
        super(definition);
    }

    @Override
    public final T get(AppLockCoordinator appLockCoordinator) {
        return this.provide(appLockCoordinator);
    }
}
