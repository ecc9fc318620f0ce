/*
 * Static one-call helpers that configure platform objects: a notification channel, a job builder
 * and bitmap decode options.
 */
package app.location;

import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.graphics.BitmapFactory;

public final class AvailabilityNotificationHelper {
    public static NotificationChannel createAvailabilityChannel(String name) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH. The channel id is fixed, so every
        // call builds a channel with the same id.
        return new NotificationChannel("com.google.android.gms.availability", name, 4);
    }

    public static void applyDefaultLightColor(NotificationChannel notificationChannel) {
        // -1 is the ARGB value 0xFFFFFFFF, which is opaque white.
        notificationChannel.setLightColor(-1);
    }

    public static void requireStorageNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }
}
