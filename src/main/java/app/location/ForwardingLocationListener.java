/*
 * A platform location listener that passes every new fix to a LocationCallbackHandler. Changes in
 * provider state or status are ignored.
 */
package app.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class ForwardingLocationListener implements LocationListener {
    public final LocationCallbackHandler callback;

    public ForwardingLocationListener(LocationCallbackHandler callback) {
        this.callback = callback;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // A null fix from the platform throws here, so the handler only ever receives a non-null
        // Location.
        Intrinsics.checkNotNullParameter(location, "location");
        callback.invoke(location);
    }

    @Override
    public final void onProviderDisabled(String provider) {
        // Only the null check runs here; a disabled provider sends nothing to the handler.
        Intrinsics.checkNotNullParameter(provider, "provider");
    }

    @Override
    public final void onProviderEnabled(String provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {}
}
