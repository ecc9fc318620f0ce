/*
 * Handles the deny button of a geolocation prompt. It logs the denial, closes the dialog and tells
 * the WebView's callback that the stored origin may not use location.
 */
package app.web;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import androidx.appcompat.app.AppCompatActivity;

import timber.log.Timber;

public final class GeoDenyListener implements DialogInterface.OnClickListener {
    public final AppCompatActivity $activity;
    public final GeolocationPermissions.Callback $callback;
    public final String $origin;

    public GeoDenyListener(AppCompatActivity activity, GeolocationPermissions.Callback callback, String str) {
        this.$activity = activity;
        this.$callback = callback;
        this.$origin = str;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Timber.d("perms denied");
        dialogInterface.dismiss();
        // Returns without answering when the activity is finishing or there is no callback.
        // Otherwise the denial is sent with retain false, so the choice is not remembered.
        if (this.$activity.isFinishing() || this.$callback == null) {
            return;
        }
        GeolocationPermissions.Callback callback = this.$callback;
        String str = this.$origin;
        callback.invoke(str, false, false);
    }
}
