/*
 * Singleton callback that accepts a String, throws if it is null, and otherwise discards it and
 * returns Unit.
 */
package app.api;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class IgnoreStringCallback implements Function1 {
    public static final IgnoreStringCallback instance = new IgnoreStringCallback();

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((String) obj, "it");
        return Unit.INSTANCE;
    }
}
