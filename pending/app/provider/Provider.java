package app.provider;

import functions.Factory;

/**
 * Joins the supplier and factory views of one value, so a single object can be passed wherever
 * either is expected.
 */
public interface Provider<V> extends Supplier<V>, Factory<V> {
    V get();
}
