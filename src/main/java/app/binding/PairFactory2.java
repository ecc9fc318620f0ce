/*
 * Function reference to the Pair constructor, used as a combine transform. It pairs the Boolean
 * and Insets values and ignores the third argument, the continuation that combine passes to a
 * suspend transform.
 */
package app.binding;

import androidx.core.graphics.Insets;
import kotlin.Pair;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.AdaptedFunctionReference;

public final class PairFactory2 extends AdaptedFunctionReference implements Function3 {
    /**
     * Shared instance; the constructor arguments describe the referenced Pair constructor for
     * reflection.
     */
    public static final PairFactory2 pairFactory = new PairFactory2(3, Pair.class, "<init>", "<init>(Ljava/lang/Object;Ljava/lang/Object;)V", 4);

    public PairFactory2(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object a1, Object a2, Object a3) {
        boolean flag = ((Boolean) a1).booleanValue();
        Insets screenInsets = (Insets) a2;
        return new Pair(Boolean.valueOf(flag), screenInsets);
    }
}
