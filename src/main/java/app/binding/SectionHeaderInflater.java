/*
 * Inflates the menu section header layout as a three-argument function object shared through
 * INFLATOR. It checks that a TextView and a second child view are present, then wraps them with
 * the FrameLayout root in a section header binding. If either child is absent, it fails with an
 * exception naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import welbemex.kurogo.databinding.NavigationMenuSectionHeaderViewModel2Binding;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SectionHeaderInflater extends FunctionReferenceImpl implements Function3 {
    public static final SectionHeaderInflater INFLATOR;

    static {
        INFLATOR = new SectionHeaderInflater(3, NavigationMenuSectionHeaderViewModel2Binding.class, "inflate",
                "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/NavigationMenuSectionHeaderViewModel2Binding;",
                0);
    }

    public SectionHeaderInflater(final int i, final Class cls, final String str, final String str2, final int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(final Object o, final Object o1, final Object o2) {
        final LayoutInflater layoutInflater = (LayoutInflater) o;
        final ViewGroup viewGroup = (ViewGroup) o1;
        final boolean b = (Boolean) o2;
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        // Inflates without attaching so the lookups search only the new view's children.
        final View inflate = layoutInflater.inflate(2131492986, viewGroup, false);
        // With the flag set, the parent must be non-null, or addView throws.
        if (b) {
            viewGroup.addView(inflate);
        }
        // Tracks the id being looked up so a missing view can be named
        int n = 2131296683;
        final TextView withId = (TextView) ViewBindings.findChildViewById(inflate, 2131296683);
        if (withId != null) {
            n = 2131296684;
            final View viewByIdRecursive = ViewBindings.findChildViewById(inflate, 2131296684);
            if (viewByIdRecursive != null) {
                // The constructor takes the second child first, then the root, then the TextView,
                // which is not the order of the lookups.
                return new NavigationMenuSectionHeaderViewModel2Binding(viewByIdRecursive, (FrameLayout) inflate, withId);
            }
        }
        // If the TextView is found but the second child is not, n holds the second id and the
        // message names that resource.
        final String resourceName = inflate.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
