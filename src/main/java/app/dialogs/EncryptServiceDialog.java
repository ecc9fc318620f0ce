/*
 * Shows a two-button alert whose text depends on whether the device can authenticate the user,
 * either by biometrics or by a secure lock screen. The next button starts the EncryptServiceV23
 * service with the "d" and "loginTokenAPI" arguments. Both buttons end by dispatching a Finished
 * dialog event, while a dismissal is only logged.
 */
package app.dialogs;

import app.launch.CoroutineLauncher;

import biometric.BiometricAvailability;
import biometric.BiometricRequest;

import app.site.SiteManager;

import androidx.fragment.app.DialogFragment;

import extensions.DeliverCookiesCoroutine;
import extensions.DialogEvent;

import timber.log.Timber;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import welbemex.kurogo.R;
import welbemex.kurogo.application.KurogoApplication;
import welbemex.kurogo.login.EncryptServiceV23;

public class EncryptServiceDialog extends DialogFragment
        implements DialogInterface.OnClickListener {
    public static final int RESULT_NONE = 0;
    /** 0: the dialog takes the theme of its activity. */
    public static final int defaultTheme = 0;

    /**
     * Appends the host part of SiteManager.homeUrl to encryptedData with no separator, so a host h
     * after "abc" gives "abch"; a URL without a host appends the text null.
     */
    public static String buildTokenUrl (String encryptedData) {
        return new StringBuilder(encryptedData).append(Uri.parse(SiteManager.homeUrl).getHost()).toString();
    }

    @Override
    public final Dialog onCreateDialog (Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        Timber.d("create dialog", new Object[0]);

        String message;
        int stringResId;
        Context context = getContext();

        // Three outcomes collapse to two texts: available biometrics, or an allowed
        // device-credential fallback with a secure keyguard, gives the enable prompt that names
        // the app, and everything else, including a null context, gives the no-secure-lock-screen
        // text.
        if (context != null) {
            BiometricAvailability biometricAvailability = new BiometricAvailability(context);
            BiometricRequest biometricRequest = CoroutineLauncher.createRequest(context);

            if (biometricAvailability.canAuthenticate()) {
                message = getResources().getString(R.string.alert_enable_v23_message,
                        KurogoApplication.instance.getResources().getString(R.string.app_name));
                stringResId = R.string.alert_enable_v23_biometric;
            } else if (biometricRequest.allowPinPatternPasswordIfSupported) {
                KeyguardManager keyguardManager =
                        biometricAvailability.appContext.getSystemService(KeyguardManager.class);

                if (keyguardManager != null && keyguardManager.isDeviceSecure()) {
                    message = getResources().getString(R.string.alert_enable_v23_message,
                            KurogoApplication.instance.getResources().getString(R.string.app_name));
                    stringResId = R.string.alert_enable_v23_biometric;
                } else {
                    message = getString(R.string.label_secure_lock_screen_not_accessible);
                    stringResId = R.string.alert_enable_v23_message_no_auth;
                }
            } else {
                message = getString(R.string.label_secure_lock_screen_not_accessible);
                stringResId = R.string.alert_enable_v23_message_no_auth;
            }
        } else {
            message = getString(R.string.label_secure_lock_screen_not_accessible);
            stringResId = R.string.alert_enable_v23_message_no_auth;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(message);
        // The string chosen above is used as the title and the resource id as the message body.
        builder.setMessage(stringResId);
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.dialog_close, this);
        builder.setPositiveButton(R.string.dialog_next, this);
        // This fragment handles both buttons and also serves as the builder's cancel listener.
        builder.setOnCancelListener(this);

        return builder.create();
    }

    @Override
    public final void onClick (DialogInterface dialog, int which) {
        // Other button values, such as the neutral one, fall through with no action.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                DeliverCookiesCoroutine.dispatch(this, DialogEvent.Finished.INSTANCE);
                break;
            case DialogInterface.BUTTON_POSITIVE:
                // Both service extras come from the fragment arguments; a missing key gives a null
                // string, which is passed on as a null extra.
                BaseBundle extras = getArguments();
                Context context = getContext();
                Context appContext = getContext();
                String data = extras.getString("d");
                String loginTokenAPI = extras.getString("loginTokenAPI");
                Intent intent = new Intent(appContext, EncryptServiceV23.class);
                intent.putExtra("EncryptServiceV23", data);
                intent.putExtra("loginTokenAPI", loginTokenAPI);

                Timber.d("starting service EncryptServiceV23", new Object[0]);
                context.startService(intent);
                // The Finished event is dispatched only after startService has returned.
                DeliverCookiesCoroutine.dispatch(this, DialogEvent.Finished.INSTANCE);
                break;
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissal only logs; unlike the button paths, it dispatches no Finished event.
        Timber.d("dismiss listener", new Object[0]);
    }

    @Override
    public final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, defaultTheme);
    }
}
