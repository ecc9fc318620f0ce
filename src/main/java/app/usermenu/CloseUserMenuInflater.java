/*
 * Inflates the close-row layout into a CloseUserMenuBinding, wrapped as a three-argument function
 * object so that callers can pass it wherever an (inflater, parent, attach) factory is expected.
 * INSTANCE is the one shared reference.
 */
package app.usermenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import welbemex.kurogo.databinding.CloseUserMenuBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class CloseUserMenuInflater extends FunctionReferenceImpl implements Function3 {
    public static final CloseUserMenuInflater INSTANCE;
    
    static {
        INSTANCE = new CloseUserMenuInflater(3, CloseUserMenuBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/CloseUserMenuViewModelBinding;", 0);
    }
    
    public CloseUserMenuInflater(final int arity, final Class owner, final String name, final String signature, final int flags) {
        super(arity, owner, name, signature, flags);
    }
    
    @Override
    public final Object invoke(final Object inflaterArg, final Object parentArg, final Object attachArg) {
        final LayoutInflater layoutInflater = (LayoutInflater) inflaterArg;
        final ViewGroup viewGroup = (ViewGroup) parentArg;
        final boolean attachToParent = (Boolean) attachArg;
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        // The view is always inflated unattached and then added by hand when attachToParent is
        // true, so a true flag with a null parent fails in addView.
        final View inflate = layoutInflater.inflate(2131492903, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        if (inflate == null) {
            throw new NullPointerException("rootView");
        }
        // The inflated root itself must be a TextView; any other root type fails this cast with a
        // ClassCastException.
        return new CloseUserMenuBinding((TextView) inflate);
    }
}
