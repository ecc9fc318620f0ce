/*
 * Inflates the user-menu link row and checks, one at a time, that its six required children exist.
 * It then wraps them with the LinearLayout root in a UserMenuLinkBinding. The shared INSTANCE acts
 * as an (inflater, parent, attach) factory function.
 */
package app.usermenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import welbemex.kurogo.databinding.UserMenuLinkBinding;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class UserMenuLinkInflater extends FunctionReferenceImpl implements Function3 {
    public static final UserMenuLinkInflater INSTANCE;
    
    static {
        INSTANCE = new UserMenuLinkInflater(3, UserMenuLinkBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/UserMenuSectionLinkViewModelBinding;", 0);
    }
    
    public UserMenuLinkInflater(final int arity, final Class owner, final String name, final String signature, final int flags) {
        super(arity, owner, name, signature, flags);
    }
    
    @Override
    public final Object invoke(final Object inflaterArg, final Object parentArg, final Object attachArg) {
        final LayoutInflater layoutInflater = (LayoutInflater) inflaterArg;
        final ViewGroup viewGroup = (ViewGroup) parentArg;
        final boolean attachToParent = (Boolean) attachArg;
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        // The view is inflated detached and added to the parent by hand only when the flag is
        // true, so a true flag with a null parent fails in addView.
        final View inflate = layoutInflater.inflate(2131493033, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // Each nested lookup first sets missingId to the id it is about to search for, so the
        // first null result leaves exactly that id behind. For example, if the first three
        // children are found and the fourth is not, the exception reports the fourth id and no
        // later lookups run.
        int missingId = 2131296583;
        // Each child is cast to its expected widget type as it is found, so a child of the wrong
        // type raises ClassCastException rather than the missing-view error.
        final LinearLayout viewById = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131296583);
        if (viewById != null) {
            missingId = 2131296600;
            final TextView viewById2 = (TextView) ViewBindings.findChildViewById(inflate, 2131296600);
            if (viewById2 != null) {
                missingId = 2131296601;
                final TextView viewById3 = (TextView) ViewBindings.findChildViewById(inflate, 2131296601);
                if (viewById3 != null) {
                    missingId = 2131296796;
                    final LinearLayout viewById4 = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131296796);
                    if (viewById4 != null) {
                        missingId = 2131296797;
                        final View viewById5 = ViewBindings.findChildViewById(inflate, 2131296797);
                        if (viewById5 != null) {
                            missingId = 2131296798;
                            final ImageView viewById6 = (ImageView) ViewBindings.findChildViewById(inflate, 2131296798);
                            if (viewById6 != null) {
                                return new UserMenuLinkBinding((LinearLayout) inflate, viewById, viewById2, viewById3, viewById4, viewById5, viewById6);
                            }
                        }
                    }
                }
            }
        }
        final String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
