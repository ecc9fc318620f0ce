/*
 * Inflates the menu section heading layout, whose root is itself a SearchView. It wraps that root
 * in a heading binding. The shared instance is INFLATOR.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import welbemex.kurogo.databinding.NavigationMenuSectionHeadingViewModel2Binding;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SectionHeadingInflater extends FunctionReferenceImpl implements Function3 {
    public static final SectionHeadingInflater INFLATOR;

    static {
        INFLATOR = new SectionHeadingInflater(3, NavigationMenuSectionHeadingViewModel2Binding.class, "inflate",
                "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/NavigationMenuSectionHeadingViewModel2Binding;",
                0);
    }

    public SectionHeadingInflater(final int i, final Class cls, final String str, final String str2, final int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(final Object o, final Object o1, final Object o2) {
        final LayoutInflater layoutInflater = (LayoutInflater) o;
        final ViewGroup viewGroup = (ViewGroup) o1;
        final boolean b = (Boolean) o2;
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        // Inflates without attaching, then attaches below only when asked, the same as the other
        // inflaters.
        final View inflate = layoutInflater.inflate(2131492987, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        // The root is cast to SearchView, so a layout with a different root type fails with
        // ClassCastException.
        if (inflate != null) {
            return new NavigationMenuSectionHeadingViewModel2Binding((SearchView) inflate);
        }
        throw new NullPointerException("rootView");
    }
}
