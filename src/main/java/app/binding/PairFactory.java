/*
 * Three-argument function object that pairs a Boolean with Insets. The shared instance is in
 * PAIR_FACTORY.
 */
package app.binding;

import kotlin.Pair;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.AdaptedFunctionReference;
import androidx.core.graphics.Insets;

public final class PairFactory extends AdaptedFunctionReference implements Function3 {
    public PairFactory(final int i, final Class cls, final String str, final String str2, final int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        // The third argument is ignored. The first two are cast, so wrong types fail with
        // ClassCastException.
        return new Pair<>(((Boolean) o), (Insets) o2);
    }

    public static final PairFactory PAIR_FACTORY;

    static {
        PAIR_FACTORY = new PairFactory(3, Pair.class, "<init>", "<init>(Ljava/lang/Object;Ljava/lang/Object;)V", 4);
    }
}
