/*
 * Inflates a layout whose root is a SwipeRefreshLayout and returns a WebViewBinding that pairs
 * that root with its WebView child. INSTANCE is a Kotlin function reference of arity 3, so it can
 * be passed as a (LayoutInflater, ViewGroup, Boolean) to binding function. A missing WebView
 * raises a NullPointerException naming the absent resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import welbemex.kurogo.databinding.WebViewBinding;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class WebViewBindingInflater extends FunctionReferenceImpl implements Function3 {

    public static final WebViewBindingInflater INSTANCE;

    static {
        INSTANCE = new WebViewBindingInflater(3, WebViewBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/WebViewViewModelBinding;", 0);
    }

    public WebViewBindingInflater(
            int arity,
            Class owner,
            String name,
            String signature,
            int flags
    ) {
            super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(
            Object inflaterArg,
            Object parentArg,
            Object attachToParentArg
    ) {
        LayoutInflater inflater = (LayoutInflater) inflaterArg;
        ViewGroup parent = (ViewGroup) parentArg;
        boolean attachToParent = (Boolean) attachToParentArg;
        // Inflating with attachToRoot false keeps the return value as the inflated root rather
        // than the parent. Attaching, when asked for, is done by addView just below.
        View swipeRefresh = inflater.inflate(2131493037, parent, false);
        if (attachToParent) {
            parent.addView(swipeRefresh);
        }

        // findChildViewById searches only under the inflated root and returns null when no view
        // there has this id, which is handled next.
        final WebView wvDisplay = (WebView) ViewBindings.findChildViewById(swipeRefresh, 2131296807);
        if (wvDisplay == null) {
            final String resourceName = swipeRefresh.getResources().getResourceName(2131296807);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        return new WebViewBinding(
                (SwipeRefreshLayout) swipeRefresh,
                wvDisplay
        );
    }
}
