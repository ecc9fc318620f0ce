/*
 * A Source subtype with no members of its own; Provider extends it.
 */
package app.provider;

public interface Supplier<V> extends Source<V> {}
