/*
 * Inflates the user-menu heading layout and checks that its two required children exist. It then
 * wraps them, together with the FrameLayout root, in a UserMenuHeadingBinding. The shared INSTANCE
 * serves as an (inflater, parent, attach) factory function.
 */
package app.usermenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import welbemex.kurogo.databinding.UserMenuHeadingBinding;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class UserMenuHeadingInflater extends FunctionReferenceImpl implements Function3 {
    public static final UserMenuHeadingInflater INSTANCE;
    
    static {
        INSTANCE = new UserMenuHeadingInflater(3, UserMenuHeadingBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/UserMenuSectionHeadingViewModelBinding;", 0);
    }
    
    public UserMenuHeadingInflater(final int arity, final Class owner, final String name, final String signature, final int flags) {
        super(arity, owner, name, signature, flags);
    }
    
    @Override
    public final Object invoke(final Object inflaterArg, final Object parentArg, final Object attachArg) {
        final LayoutInflater layoutInflater = (LayoutInflater) inflaterArg;
        final ViewGroup viewGroup = (ViewGroup) parentArg;
        final boolean attachToParent = (Boolean) attachArg;
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        // The view is inflated detached and added afterwards only when asked, so a true attach
        // flag needs a non-null parent.
        final View inflate = layoutInflater.inflate(2131493032, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // missingId always holds the id of the child about to be looked up. When a lookup returns
        // null, control falls to the throw with that id. For example, if the first child is found
        // but the second is not, missingId is the second id and the exception names it.
        int missingId = 2131296794;
        final View viewById = ViewBindings.findChildViewById(inflate, 2131296794);
        if (viewById != null) {
            missingId = 2131296795;
            final TextView viewByIdRecursive = (TextView) ViewBindings.findChildViewById(inflate, 2131296795);
            if (viewByIdRecursive != null) {
                return new UserMenuHeadingBinding(viewById, (FrameLayout) inflate, viewByIdRecursive);
            }
        }
        final String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
