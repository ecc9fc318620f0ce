/*
 * Computes a value once, on the first getValue call, and caches it for every later call. The
 * computation runs under a lock held on the instance itself.
 */
package app.util2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;

import java.io.Serializable;

public final class Lazy<T> implements Serializable {
    /**
     * Holds the UNINITIALIZED_VALUE marker until the factory has run. It is volatile so the
     * unlocked fast path in getValue sees a fully published value.
     */
    public volatile Object cachedValue;
    public Function0<? extends T> initializer;
    public final Object lock;

    public Lazy(Function0 initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this.cachedValue = UNINITIALIZED_VALUE.INSTANCE;
        this.lock = this;
    }

    public final T getValue() {
        Object value;
        Object current = this.cachedValue;
        if (current != UNINITIALIZED_VALUE.INSTANCE) {
            return (T) current;
        }
        // The cache is re-read under the lock, so threads that raced past the first check don't
        // run the factory twice. If the factory throws, the marker stays and the next call
        // retries.
        synchronized (this.lock) {
            Object stored = this.cachedValue;
            UNINITIALIZED_VALUE uninitializedValue = UNINITIALIZED_VALUE.INSTANCE;
            if (stored == uninitializedValue) {
                Function0<? extends T> factory = this.initializer;
                Intrinsics.checkNotNull(factory);
                stored = factory.invoke();
                this.cachedValue = stored;
                // The factory is dropped once its result is cached, so it is no longer referenced.
                this.initializer = null;
            }
            value = stored;
        }
        return (T) value;
    }

    @Override
    public final String toString() {
        Object current = this.cachedValue;
        // Prints the value only when it is already computed, so toString never runs the factory.
        return current != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
