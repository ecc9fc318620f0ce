/*
 * Lets one object serve both as a Supplier and as a Kotlin Function0, with get() providing the
 * value.
 */
package app.provider;

import kotlin.jvm.functions.Function0;

public interface Provider<V> extends Supplier<V>, Function0<V> {
    V get();
}
