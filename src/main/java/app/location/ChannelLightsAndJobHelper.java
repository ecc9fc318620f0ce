/*
 * Static helpers that turn on lights for a notification channel and set the battery-not-low
 * constraint on a job builder.
 */
package app.location;

import android.app.NotificationChannel;
import android.app.job.JobInfo;

public final class ChannelLightsAndJobHelper {
    public static void enableChannelLights(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(true);
    }

    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }
}
