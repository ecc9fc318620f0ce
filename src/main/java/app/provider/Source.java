package app.provider;

/**
 * Something that hands out a value of type V on request (the root of the provider types).
 */
public interface Source<V> {
    V get();
}
