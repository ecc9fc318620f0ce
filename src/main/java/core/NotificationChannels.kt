package core

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager

/**
 * The channel the app's push notifications are posted to (Android O and newer): high importance,
 * as the notifications are posted with maximum priority.
 */
fun createDefaultNotificationChannel(channelId: String, channelName: String): NotificationChannel =
    NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)

/** The settings of the push channel beyond lights and vibration. */
object ChannelSettingsHelper {
    /** Shows the notifications' content on the lock screen and a badge on the launcher icon. */
    @JvmStatic
    fun applySettings(channel: NotificationChannel) {
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        channel.setShowBadge(true)
    }
}
