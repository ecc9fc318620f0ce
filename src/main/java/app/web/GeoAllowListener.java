/*
 * Handles the allow button of a geolocation prompt. After closing the dialog, it grants location
 * access to the stored origin through the WebView's GeolocationPermissions callback.
 */
package app.web;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;

public final class GeoAllowListener implements DialogInterface.OnClickListener {
    public final AppCompatActivity $activity;
    public final GeolocationPermissions.Callback $callback;
    public final String $origin;

    public GeoAllowListener(AppCompatActivity activity, GeolocationPermissions.Callback callback, String str) {
        this.$activity = activity;
        this.$callback = callback;
        this.$origin = str;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // A finishing activity gets no answer at all. Otherwise a null callback makes checkNotNull
        // throw rather than skip the grant.
        if (this.$activity.isFinishing()) {
            return;
        }
        GeolocationPermissions.Callback callback = this.$callback;
        Intrinsics.checkNotNull(callback);
        String str = this.$origin;
        // Grants the origin for this page (allow=true, not retained).
        callback.invoke(str, true, false);
    }
}
