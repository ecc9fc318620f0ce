/*
 * Places a fullscreen dialog fragment over an activity and signals its lifecycle. show() binds the
 * caller's WeakContinuationResumer to the new dialog, onAttach runs it with the dialog each time
 * the fragment attaches, and onDetach dispatches a Detached event. Finder locates an existing
 * cover in an activity's fragment manager by its tag.
 */
package app.dialogs;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;
import app.lock.WeakContinuationResumer;

import extensions.DeliverCookiesCoroutine;
import extensions.DialogEvent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import welbemex.kurogo.R;

import java.util.Iterator;
import java.util.List;

public final class ObscureScreenDialog extends DialogFragment {
    public static final Finder finder = new Finder();
    /**
     * Null unless set by show(); attaching while it is null runs nothing.
     */
    public ActionRunnable onReady;

    @Override
    public final void onDetach() {
        // The Detached event is dispatched before the fragment leaves its manager.
        DeliverCookiesCoroutine.dispatch(this, DialogEvent.Detached.INSTANCE);
        super.onDetach();
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        ActionRunnable onReady = this.onReady;
        if (onReady != null) {
            onReady.invoke();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, 2131952763);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // Inflated without attaching to the container; the dialog attaches the returned view
        // itself.
        final View fullscreenDialogLayout = inflater.inflate(R.layout.dialog_fullscreen, container, false);

        // The layout's second view is hidden when present, leaving the rest of the fullscreen
        // layout visible.
        View secondLabel = fullscreenDialogLayout.findViewById(R.id.second);

        if (secondLabel != null) {
            secondLabel.setVisibility(View.GONE);
        }

        return fullscreenDialogLayout;
    }

    /**
     * Covers the activity, tagged obscure_screen_dialog; each time the cover is attached it is handed
     * to onAttached (the app lock's waiting call).
     */
    public static ObscureScreenDialog show(AppCompatActivity activity, WeakContinuationResumer onAttached) {
        ObscureScreenDialog dialog = new ObscureScreenDialog();
        // onReady is set before show() so that it is in place when the fragment manager later
        // attaches the dialog.
        dialog.onReady = new ActionRunnable(onAttached, dialog);
        dialog.show(activity.getSupportFragmentManager(), "obscure_screen_dialog");
        return dialog;
    }

    public static final class Finder
    {
        public static ObscureScreenDialog findByTag(AppCompatActivity activity)
        {
            Object obj;
            Iterator it = ((Iterable) (List) activity.getSupportFragmentManager().getFragments())
                    .iterator();
            // Stops at the first fragment whose tag matches; running out of fragments leaves obj
            // null.
            do {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                // Every fragment in the store is cast to Fragment, so a fragment of another
                // type would throw here.
                if (Intrinsics.areEqual(((Fragment) obj).getTag(), "obscure_screen_dialog")) {
                    break;
                }
            } while (true);

            // No match, or a matching fragment of another type, gives null.
            if (obj instanceof ObscureScreenDialog) {
                return (ObscureScreenDialog) obj;
            } else {
                return null;
            }
        }
    }
}
