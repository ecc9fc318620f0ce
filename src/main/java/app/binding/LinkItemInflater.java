/*
 * Inflates the menu link item layout as a three-argument function object shared through INFLATOR.
 * It checks that four child views are present, an image, a nested LinearLayout and two TextViews.
 * It then wraps them with the root in a link binding. If any child is absent, it fails with an
 * exception naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import welbemex.kurogo.databinding.NavigationMenuLinkViewModel2Binding;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class LinkItemInflater extends FunctionReferenceImpl implements Function3 {
    public static final LinkItemInflater INFLATOR;

    static {
        INFLATOR = new LinkItemInflater(3, NavigationMenuLinkViewModel2Binding.class, "inflate",
                "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/NavigationMenuLinkViewModel2Binding;",
                0);
    }

    public LinkItemInflater(final int i, final Class cls, final String str, final String str2, final int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(final Object o, final Object o1, final Object o2) {
        final LayoutInflater layoutInflater = (LayoutInflater) o;
        final ViewGroup viewGroup = (ViewGroup) o1;
        final boolean b = (Boolean) o2;
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        // Inflates without attaching so the child lookups run on the new view alone. Attaching is
        // then done separately when the flag is set.
        final View inflate = layoutInflater.inflate(2131492985, viewGroup, false);
        // With the flag set, the parent must be non-null, or addView throws.
        if (b) {
            viewGroup.addView(inflate);
        }
        // Tracks the id being looked up so a missing view can be named
        int n = 2131296545;
        final ImageView withId = (ImageView) ViewBindings.findChildViewById(inflate, 2131296545);
        if (withId != null) {
            n = 2131296583;
            final LinearLayout withId2 = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131296583);
            if (withId2 != null) {
                n = 2131296600;
                final TextView withId3 = (TextView) ViewBindings.findChildViewById(inflate, 2131296600);
                if (withId3 != null) {
                    n = 2131296601;
                    final TextView viewByIdRecursive = (TextView) ViewBindings.findChildViewById(inflate, 2131296601);
                    if (viewByIdRecursive != null) {
                        // The root of the layout is cast to LinearLayout, so a different root type
                        // fails with ClassCastException.
                        return new NavigationMenuLinkViewModel2Binding((LinearLayout) inflate, withId, withId2,
                                withId3, viewByIdRecursive);
                    }
                }
            }
        }
        // n still holds the id of the first lookup that returned null. For example, if the image
        // and LinearLayout are found but the first TextView is not, the message names that
        // TextView's resource.
        final String resourceName = inflate.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
