/*
 * Exposes NavigationMenuFooterViewModel2Binding.inflate as a shared three-argument function
 * object, so code that takes an (inflater, parent, attach) factory can build the footer binding
 * without a lambda.
 */
package app.usermenu;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import welbemex.kurogo.databinding.NavigationMenuFooterViewModel2Binding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationMenuFooterInflater extends FunctionReferenceImpl implements Function3 {
    public static final NavigationMenuFooterInflater INSTANCE;
    
    static {
        INSTANCE = new NavigationMenuFooterInflater(3, NavigationMenuFooterViewModel2Binding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/NavigationMenuFooterViewModel2Binding;", 0);
    }
    
    public NavigationMenuFooterInflater(final int arity, final Class owner, final String name, final String signature, final int flags) {
        super(arity, owner, name, signature, flags);
    }
    
    @Override
    public final Object invoke(final Object inflaterArg, final Object parentArg, final Object attachArg) {
        final LayoutInflater layoutInflater = (LayoutInflater) inflaterArg;
        final ViewGroup viewGroup = (ViewGroup) parentArg;
        // Unboxing the flag throws NullPointerException if the caller passes null instead of a
        // Boolean.
        final boolean attachToParent = (Boolean) attachArg;
        // Only the inflater is null-checked here. The parent and the flag are forwarded unchanged,
        // so attaching is left to the binding's own inflate.
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        return NavigationMenuFooterViewModel2Binding.inflate(layoutInflater, viewGroup, attachToParent);
    }
}
