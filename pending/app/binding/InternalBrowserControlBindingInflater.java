/*
 * Inflates the internal browser control bar and returns an InternalBrowserBinding that holds its
 * root LinearLayout and four ImageButtons: back, forward, open external and refresh. INSTANCE is a
 * Kotlin function reference of arity 3, so callers can pass it wherever a (LayoutInflater,
 * ViewGroup, Boolean) to binding function is expected. The buttons are looked up one after
 * another. The first one that is missing stops the lookup and raises a NullPointerException naming
 * that view's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import welbemex.kurogo.databinding.InternalBrowserBinding;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class InternalBrowserControlBindingInflater extends FunctionReferenceImpl implements Function3 {

    public static final InternalBrowserControlBindingInflater INSTANCE;

    static {
            // Arity 3 matches the three arguments invoke takes. The owner class, name and
            // signature are what this reference reports about the function it stands for, and
            // flags 0 adds no options.
            INSTANCE = new InternalBrowserControlBindingInflater(3, InternalBrowserBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/InternalBrowserControlViewModelBinding;", 0);
    }

    public InternalBrowserControlBindingInflater(int arity, Class owner, String name, String signature, int flags) {
            super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object inflaterArg, Object parentArg, Object attachToParentArg) {
            LayoutInflater inflater = (LayoutInflater) inflaterArg;
            ViewGroup parent = (ViewGroup) parentArg;
            boolean attachToParent = (Boolean) attachToParentArg;
            // Inflating with attachToRoot false makes inflate return the inflated root rather than
            // the parent. When attaching is asked for, addView does it separately just below.
            View root = inflater.inflate(2131492931, parent, false);
            if (attachToParent) {
                    parent.addView(root);
            }

            // The id of the view being looked up is kept for the error message
            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(root, 2131296495);
            int i = 2131296495;
            // Each time a button is found, i moves on to the next id, so when a lookup fails i
            // still holds the id of the view that is missing. For example, if the forward button
            // is absent, i holds the forward id and the message names the forward button.
            if (backButton != null) {
                ImageButton forwardButton = (ImageButton) ViewBindings.findChildViewById(root, 2131296496);
                i = 2131296496;
                if (forwardButton != null) {
                    ImageButton openExternalButton = (ImageButton) ViewBindings.findChildViewById(root, 2131296497);
                    i = 2131296497;
                    if (openExternalButton != null) {
                            ImageButton refreshButton = (ImageButton) ViewBindings.findChildViewById(root, 2131296498);
                            i = 2131296498;
                            if (refreshButton != null) {
                                    return new InternalBrowserBinding(
                                        (LinearLayout) root,
                                        backButton,
                                        forwardButton,
                                        openExternalButton,
                                        refreshButton
                                    );
                            }
                    }
                }
            }

            // getResourceName turns the numeric id into its full resource name, so the exception
            // says which view the layout lacks.
            String resourceName = root.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
