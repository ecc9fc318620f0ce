/*
 * Holds, as a three-argument function object, the static inflate method of the menu footer
 * binding. The shared instance is kept in INFLATOR. Callers pass it a LayoutInflater, a parent
 * ViewGroup and an attach flag and get the inflated binding back.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import welbemex.kurogo.databinding.NavigationMenuFooterViewModel2Binding;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class FooterInflater extends FunctionReferenceImpl implements Function3 {
    public static final FooterInflater INFLATOR;

    static {
        // The single shared instance. The arity 3 and the descriptor string only describe the
        // referenced method and do not change what invoke does.
        INFLATOR = new FooterInflater(3, NavigationMenuFooterViewModel2Binding.class, "inflate",
                "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/NavigationMenuFooterViewModel2Binding;",
                0);
    }

    public FooterInflater(final int i, final Class cls, final String str, final String str2, final int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(final Object o, final Object o1, final Object o2) {
        final LayoutInflater layoutInflater = (LayoutInflater) o;
        final ViewGroup viewGroup = (ViewGroup) o1;
        // A null attach flag fails here during unboxing with a NullPointerException, before
        // anything is inflated.
        final boolean b = (Boolean) o2;
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        return NavigationMenuFooterViewModel2Binding.inflate(layoutInflater, viewGroup, b);
    }
}
