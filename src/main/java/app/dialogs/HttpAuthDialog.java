/*
 * Asks for a user name and password for an HTTP auth challenge and passes the answer to
 * HttpAuthHandler along with the callback held in a field. show() stores the host and an optional
 * realm as arguments and sets the callback before showing. Each exit path calls
 * HttpAuthHandler.respond once and then dispatches a Finished dialog event: OK with input, OK with
 * empty input, the cancel button, and cancelling the dialog.
 */
package app.dialogs;

import auth.HttpAuthHandler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import extensions.DeliverCookiesCoroutine;
import extensions.DialogEvent;

import timber.log.Timber;

import ui.MessageDisplay;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import welbemex.kurogo.R;

public class HttpAuthDialog extends DialogFragment {
    public static final int DEFAULT_RESULT = 0;
    /** The dialog theme: 0 lets the dialog take the activity's default dialog theme. */
    public static final int defaultTheme = 0;
    /**
     * Set only by show(), not stored in the arguments bundle.
     */
    public HttpAuthHandler.Callback callback;

    @Override
    public final Dialog onCreateDialog (Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        Timber.d("create http auth dialog", new Object[0]);
        BaseBundle extras = getArguments();
        String host = extras.getString("host");
        // realm is read only when its key exists, since show() puts it only when it is non-null;
        // host has no such check and may be null.
        String realm = extras.containsKey("realm") ? extras.getString("realm") : null;
        String title;

        // An empty or null host gives the plain prompt; otherwise a space and the host follow the
        // site prompt, so host h gives the site prompt, a space, then h.
        if (TextUtils.isEmpty(host)) {
            title = getString(R.string.h_2c_text_user_pass);
        } else {
            title = getString(R.string.h_2c_text_user_pass_at_site) + " " + host;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // With a realm, the realm becomes the title and the prompt becomes the message; without
        // one there is no title.
        if (!TextUtils.isEmpty(realm)) {
            builder.setTitle(realm);
            builder.setMessage(title);
        } else {
            builder.setMessage(title);
        }

        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_auth_header, null);
        builder.setView(view);

        final AppCompatActivity activity = (AppCompatActivity) getActivity();

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick (DialogInterface dialog, int which) {
                Timber.d("cancel basic", new Object[0]);
                answerAsCancel();
            }
        });
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick (DialogInterface dialog, int which) {
                // Both fields are trimmed, so input made only of spaces counts as empty.
                String username = ((EditText) view.findViewById(R.id.et_username)).getText().toString().trim();
                String password = ((EditText) view.findViewById(R.id.et_password)).getText().toString().trim();

                // On empty input the prompt is shown and the callback is answered as a cancel.
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    MessageDisplay.show(getString(R.string.h_2c_text_user_pass));
                    answerAsCancel();
                    return;
                }
                // The activity captured when the dialog was built is passed along with the
                // credentials; the cancel path passes null instead.
                HttpAuthHandler.respond(activity, username, password, callback);
                DeliverCookiesCoroutine.dispatch(HttpAuthDialog.this, DialogEvent.Finished.INSTANCE);
            }
        });

        return builder.create();
    }

    /**
     * Opens the dialog for an HTTP auth challenge of host (and realm), tagged http_auth_dialog; the
     * answer, or a cancel, goes to callback.
     */
    public static HttpAuthDialog show(FragmentManager fragmentManager, String host, String realm, HttpAuthHandler.Callback callback) {
        HttpAuthDialog dialog = new HttpAuthDialog();
        Bundle args = new Bundle();
        args.putString("host", host);
        if (realm != null) {
            args.putString("realm", realm);
        }
        dialog.setArguments(args);
        dialog.callback = callback;
        dialog.show(fragmentManager, "http_auth_dialog");
        return dialog;
    }

    @Override
    public final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, defaultTheme);
    }

    @Override
    public void onCancel (DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling the dialog answers the callback the same way as the cancel button.
        answerAsCancel();
    }

    /** Answers the callback as a cancel, with null activity and credentials. */
    private void answerAsCancel() {
        HttpAuthHandler.respond(null, null, null, callback);
        DeliverCookiesCoroutine.dispatch(HttpAuthDialog.this, DialogEvent.Finished.INSTANCE);
    }
}
