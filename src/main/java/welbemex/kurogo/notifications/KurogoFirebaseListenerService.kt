package welbemex.kurogo.notifications

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.RemoteViews
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.welbemex.kurogo.credentialui.R
import core.ApiCheckValue
import core.ChannelSettingsHelper
import core.createDefaultNotificationChannel
import java.io.IOException
import java.util.zip.CRC32
import renvitro.ExternalLoginSupport
import app.location.AvailabilityNotificationHelper
import app.location.ChannelLightsAndJobHelper
import app.location.ChannelVibrationHelper
import com.squareup.picasso.Picasso
import messages.isMessageNotification
import welbemex.kurogo.activity.NotificationActivity
import welbemex.kurogo.application.KurogoApplication
import prefs.AppPreferences
import app.site.SiteManager
import timber.log.Timber

class KurogoFirebaseListenerService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Need to create any channels we need for displaying notifications
        createNotificationChannels()

        val logger = Timber.Forest

        val from = remoteMessage.from

        val data = remoteMessage.data

        // The notification source tells Communicate notifications apart from other ones.
        var notificationSource: String? = null
        data["source"]?.let {
            notificationSource = it
        }

        var gcmSenderId: String? = null

        // An empty configured sender ID falls back to the "GCMSenderId" manifest meta-data; if
        // neither is available, gcmSenderId stays null and no message is treated as coming from
        // the app's sender.
        if (KurogoApplication.gcmSenderId.isNullOrEmpty()) {
            var bundle: Bundle? = null
            try {
                bundle = KurogoApplication.instance.packageManager.getApplicationInfo(KurogoApplication.instance.packageName, PackageManager.GET_META_DATA).metaData
            } catch (e: PackageManager.NameNotFoundException) {
                // We can't retrieve application info, just pass through
            }

            if (bundle != null) {
                gcmSenderId = bundle.getString("GCMSenderId")
            }
        } else {
            gcmSenderId = KurogoApplication.gcmSenderId?.trim()
        }

        // For each of the API check loader keys found in the data of a message from the app's
        // GCM sender ID, record its value in the network store's cookie store.
        if (gcmSenderId != null && gcmSenderId == from) {
            val networkStore = KurogoApplication.instance.networkStore
            val apiCheckLoaderKeys = networkStore.apiCheckLoaderKeys
            val matchingKeys = apiCheckLoaderKeys.filter { data.containsKey(it) }
            matchingKeys
                .map { ApiCheckValue(it, data[it] ?: "") }
                .forEach { action ->
                    val cookieStore = networkStore.cookieStore
                    // The cookie store is shared with other threads, so each write is made while
                    // holding its lock.
                    synchronized(cookieStore) {
                        cookieStore.cookies.putAll(mapOf(action.key to action.value))
                    }
                }
        }

        // Messages from the app's GCM sender ID with the Communicate source are shown as Kurogo
        // notifications. Any other message is broadcast as an intent whose action is the sender.
        if (gcmSenderId == from && notificationSource == "modo-communicate") {
            logger.i("Received Firebase notification")

            val notificationId = KurogoFirebaseListenerService.NotificationIdGenerator.generateNotificationId(remoteMessage)
            val builder = NotificationCompat.Builder(this, KurogoApplication.getKurogoUrl())

            // Handle the message with the notification handler for its type.
            if (isMessageNotification(remoteMessage)) {
                logger.d("MessageNotificationHandler handling notification")

                val title = data["title"]
                val body = data["body"]
                val url = data["url"]

                val contentIntent = Intent(this, NotificationActivity::class.java)
                contentIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                // An empty or absent "url" falls back to the message center, then the site base
                // URL, then the Kurogo URL.
                if (TextUtils.isEmpty(url)) {

                    // The open content intent is always set, so we'll make it the message center
                    // only if no URL was manually configured.
                    val urlToLoad = ExternalLoginSupport.parse("kgo://web/kurogo_message_center")

                    if (urlToLoad != null) {
                        contentIntent.putExtra("url", urlToLoad.toUrlString())
                    } else if (SiteManager.baseUrl != null) {
                        contentIntent.putExtra("url", SiteManager.baseUrl)
                    } else {
                        contentIntent.putExtra("url", KurogoApplication.getKurogoUrl())
                    }
                } else {
                    contentIntent.putExtra("url", url)
                }

                // The ID is generated again rather than reusing notificationId, so for messages
                // without an "id" the request code differs from the notification ID because the
                // timestamp has moved on.
                val requestId = KurogoFirebaseListenerService.NotificationIdGenerator.generateNotificationId(remoteMessage)
                // FLAG_CANCEL_CURRENT replaces any pending intent with the same request code so
                // the new URL extra is used rather than a stale one.
                val contentPendingIntent = PendingIntent.getActivity(this, requestId, contentIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                builder.setContentTitle(title)
                builder.setContentText(body)
                builder.setSmallIcon(com.welbemex.kurogo.credentialui.R.drawable.kgo_ic_notification)
                builder.setTicker(title)
                builder.setContentIntent(contentPendingIntent)
                builder.setPriority(Notification.PRIORITY_MAX)
                builder.setAutoCancel(true)
                builder.setGroup("1")
                var notificationImage: Bitmap? = null

                // For large images, we will get the image from an image_url extra. The image is
                // downloaded directly here.
                val imageUrl = data["image_url"]
                // The image is downloaded synchronously on the messaging thread; on IOException
                // the notification is still shown without an image.
                if (imageUrl != null) {
                    try {
                        notificationImage = Picasso.get().load(imageUrl).get()
                    } catch (e: IOException) {
                        logger.d("Exception retrieving notification image: $e")
                        e.printStackTrace()
                    }
                }

                // With an image, custom collapsed and expanded layouts replace the big-text style;
                // without a body, the default style is kept.
                if (notificationImage != null) {
                    val notificationLayout = RemoteViews(packageName, R.layout.notification_body_image_small)
                    val notificationLayoutExpanded = RemoteViews(packageName, R.layout.notification_body_image)

                    notificationLayout.setTextViewText(R.id.notification_body, body)
                    notificationLayout.setTextViewText(R.id.notification_title, title)

                    notificationLayoutExpanded.setTextViewText(R.id.notification_body, body)
                    notificationLayoutExpanded.setTextViewText(R.id.notification_title, title)
                    notificationLayoutExpanded.setImageViewBitmap(R.id.notification_image, notificationImage)

                    val bigPictureStyle = NotificationCompat.DecoratedCustomViewStyle()
                    builder.setStyle(bigPictureStyle)

                    // Use custom layouts for the collapsed and expanded notification.
                    builder.setCustomContentView(notificationLayout)
                    builder.setCustomBigContentView(notificationLayoutExpanded)
                } else if (body != null) {
                    val bigTextStyle = NotificationCompat.BigTextStyle()
                    bigTextStyle.bigText(body)
                    builder.setStyle(bigTextStyle)
                }
            }

            // Any failure posting the notification is logged and swallowed so the summary step
            // still runs.
            try {
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(notificationId, builder.build())
            } catch (e: Exception) {
                logger.d("Exception handling notification: $e")
            }

            // Once there are at least four active notifications, a summary notification
            // is posted for them as well.
            if (isMessageNotification(remoteMessage)) {
                logger.d("SummaryNotificationHandler handling notification")

                val notificationManager = KurogoApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                if (notificationManager != null && notificationManager.activeNotifications.size >= 4) {
                    val notificationIntent = Intent(this, NotificationActivity::class.java)

                    val urlToLoad = ExternalLoginSupport.parse("kgo://web/kurogo_message_center")

                    if (urlToLoad != null) {
                        notificationIntent.putExtra("url", urlToLoad.toUrlString())
                    } else if (SiteManager.baseUrl != null) {
                        notificationIntent.putExtra("url", SiteManager.baseUrl)
                    } else {
                        notificationIntent.putExtra("url", KurogoApplication.getKurogoUrl())
                    }

                    logger.d("Summary notification intent URL: ${notificationIntent.getStringExtra("url")}")
                    // Request code 1 and notification ID 1 are fixed, so each summary replaces the
                    // previous one; a message whose "id" is 1 would collide with it.
                    val contentIntent = PendingIntent.getActivity(this, 1, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                    val builder = NotificationCompat.Builder(KurogoApplication.instance, KurogoApplication.getKurogoUrl())
                    builder.setContentTitle(KurogoApplication.instance.resources.getString(com.welbemex.kurogo.credentialui.R.string.summary_notification_title))
                    builder.setSmallIcon(com.welbemex.kurogo.credentialui.R.drawable.kgo_ic_notification)
                    builder.setContentIntent(contentIntent)
                    builder.setPriority(Notification.PRIORITY_MAX)
                    builder.setAutoCancel(true)
                    builder.setGroup("1")
                    // The summary is marked as a group summary.
                    builder.setGroupSummary(true)

                    try {
                        notificationManager.notify(1, builder.build())
                    } catch (e: Exception) {
                        logger.d("Exception handling summary notification: $e")
                    }
                }
            }
        } else {
            logger.i("Received plugin notification")

            // The sender is used as the broadcast action, so receivers register for the sender ID
            // string.
            val intent = Intent(from)

            if (data.isNotEmpty()) {
                logger.d("PluginNotificationHandler handling notification")

                val extras = Bundle()
                data.forEach {
                    (k, v) -> extras.putString(k, v)
                }
                intent.putExtras(extras)
            }

            // Broadcast the intent locally from the current activity so that
            // receivers of the action are notified.
            KurogoApplication.instance.currentActivity?.let { currentActivity ->
                LocalBroadcastManager.getInstance(currentActivity).sendBroadcast(intent)
            }
        }
    }

    override fun onNewToken(newToken: String) {
        val logger = Timber.Forest
        logger.d("Refreshed token")
        // Kept in the app preferences; PushNotificationManager registers it with the site.
        AppPreferences.putString("notifications.gcm.token", newToken)

        // Make sure the notification channel used for Kurogo notifications exists.
        createNotificationChannels()
    }

    /**
     * Creates Android Oreo and newer notification channels.
     */
    fun createNotificationChannels() {
        // If the OS version isn't Oreo or newer, we don't need to do any of this
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Channels do not exist before Oreo; the builder's channel ID is ignored there.
            return
        }

        val logger = Timber.Forest
        logger.d("Creating notification channels (Android Oreo and newer only)")

        // We need the notification manager service in order to handle any operations involving
        // notification channels.
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // The channel ID is the app's Kurogo URL.
        val channelId = KurogoApplication.getKurogoUrl()

        // If the channel has already been created, we don't need to do anything.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            val channelName = getString(com.welbemex.kurogo.credentialui.R.string.notification_channel_name)

            val channel = createDefaultNotificationChannel(channelId, channelName)

            // Apply the channel's default settings.
            ChannelLightsAndJobHelper.enableChannelLights(channel)
            AvailabilityNotificationHelper.applyDefaultLightColor(channel)
            ChannelVibrationHelper.enableChannelVibration(channel)

            ChannelSettingsHelper.applySettings(channel)

            notificationManager.createNotificationChannel(channel)

            logger.d("Created notification channel with ID '$channelId'")
        } else {
            logger.d("Notification channel with ID '$channelId' already exists")
        }
    }

    object NotificationIdGenerator {
        fun generateNotificationId(message: RemoteMessage): Int {
            val data = message.data

            val id = data["id"]
            val numericId = id?.toIntOrNull()
            if (numericId != null) {
                // A numeric "id" is used as the notification ID directly, so repeated messages
                // with the same id replace each other; a non-numeric id falls through to the
                // hash below.
                return numericId
            }

            val body = data["body"]
            val url = data["url"]

            // The current time is mixed in so two messages with the same body and URL still get
            // distinct IDs; an empty body and URL hash the timestamp alone.
            val stringToHash = body.orEmpty() + url.orEmpty() + System.currentTimeMillis().toString()

            val bytes = stringToHash.toByteArray(charset = Charsets.UTF_8)
            val checksum = CRC32()
            checksum.update(bytes)
            // CRC32 yields an unsigned 32-bit value in a Long; toInt keeps the low 32 bits, so
            // values above Int.MAX_VALUE become negative IDs.
            return checksum.value.toInt()
        }
    }
}
