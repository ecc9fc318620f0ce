package app.di;

import definitions.Definition;

import functions.Factory;

import lang.Unit;

/**
 * Provider that caches the first value built and returns it to all later callers.
 */
public final class SingletonProvider<T> extends Provider<T> {
    public T instance;

    public SingletonProvider(Definition definition) {
        super(definition);
    }

    @Override
    public final T provide(AppLockCoordinator coordinator) {
        T existingInstance = instance;
        if (existingInstance != null) {
            if (existingInstance == null) {
                throw new IllegalStateException("Single instance created couldn't return value");
            }
            return existingInstance;
        }
        return super.provide(coordinator);
    }

    @Override
    public final T get(final AppLockCoordinator coordinator) {
        // Creates the instance only once, under this provider's lock.
        Factory block = new Factory() {
            @Override
            public Object invoke() {
                // Checking inside the lock means concurrent first calls create only one instance.
                if (instance == null) {
                    instance = provide(coordinator);
                }
                return Unit.INSTANCE;
            }
        };

        synchronized (this) {
            block.invoke();
        }
        // A null from provide is never cached, so the next get tries again, but this call throws.
        T result = instance;
        if (result == null) {
            throw new IllegalStateException("Single instance created couldn't return value");
        }
        return result;
    }
}
