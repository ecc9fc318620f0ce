package app.dialogs;

import collections.Intrinsics;

import compat.CompatActivity;

import extensions.DeliverCookiesCoroutine;
import extensions.DialogEvent;

import fragment.BaseDialogFragment;
import fragment.BaseFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import welbemex.kurogo.R;

import java.util.Iterator;
import java.util.List;

/**
 * Full-screen dialog placed over the activity; onReady runs each time it is attached.
 */
public final class ObscureScreenDialog extends BaseDialogFragment {
    public static final Finder finder = new Finder();
    public ActionRunnable onReady;

    @Override
    public final void onDetach() {
        // super.onDetach is not called here; only the Detached event is dispatched.
        DeliverCookiesCoroutine.dispatch(this, DialogEvent.Detached.INSTANCE);
    }

    @Override
    public final void onAttach(Context context) {
        collections.Intrinsics.e(context, "context");
        super.onAttach(context);
        ActionRunnable onReady = this.onReady;
        // onReady is optional, and it fires on every attach, including re-attach after recreation.
        if (onReady != null) {
            onReady.invoke();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(2131952763);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        collections.Intrinsics.e(inflater, "inflater");

        final View fullscreenDialogLayout = inflater.inflate(R.layout.dialog_fullscreen, container, false);

        // The "second" view may be absent from the layout, hence the null check before hiding it.
        View secondLabel = fullscreenDialogLayout.findViewById(R.id.second);

        if (secondLabel != null) {
            secondLabel.setVisibility(View.GONE);
        }

        return fullscreenDialogLayout;
    }

    public static final class Finder
    {
        /**
         * Returns the first fragment tagged "obscure_screen_dialog", or null when none is found or
         * that fragment is not an ObscureScreenDialog.
         */
        public static ObscureScreenDialog findByTag(CompatActivity activity)
        {
            Object obj;
            Iterator it = ((Iterable) (List) activity.getSupportFragmentManager().fragmentStore.getFragments())
                    .iterator();
            do {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                // Every fragment in the store is cast to BaseFragment, so a fragment of another
                // type would throw here.
                if (Intrinsics.areEqual(((BaseFragment) obj).tag, "obscure_screen_dialog")) {
                    break;
                }
            } while (true);

            if (obj instanceof ObscureScreenDialog) {
                return (ObscureScreenDialog) obj;
            } else {
                return null;
            }
        }
    }
}
