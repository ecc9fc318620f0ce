package welbemex.kurogo

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.dependencies.EntryPointDependenciesHolder
import app.dependencies.KurogoComponents
import app.communicate.ICommunicate
import app.communicate.viewmodel.CommunicateMessageViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.concurrent.thread
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import welbemex.kurogo.StartTest.Companion.awaitMain
import welbemex.kurogo.activity.ModuleActivity
import welbemex.kurogo.activity.NotificationActivity
import welbemex.kurogo.notifications.KurogoFirebaseListenerService

/** Push: Firebase (the host) hands the app's messaging service a token and messages, as it would. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestKurogoApplication::class)
class PushTest {
    private val server = TestKurogoApplication.server

    @After
    fun reset() = TestKurogoApplication.reset()

    private fun message(from: String, vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply { putString("from", from); data.forEach { (k, v) -> putString(k, v) } })

    @Test
    fun aNewTokenIsRegisteredWithTheSiteAndTheAnswerCached() {
        Robolectric.buildActivity(ModuleActivity::class.java).setup()
        Robolectric.setupService(KurogoFirebaseListenerService::class.java).onNewToken("push-token-2")
        val device = awaitMain { server.devices().values.firstOrNull { it.deviceToken == "push-token-2" } }
        assertEquals("main", device.site)
        val cache = (EntryPointDependenciesHolder.dependencies as KurogoComponents).appConfigManager.storage.preferences.value
        assertTrue(awaitMain { cache.getString("messagingRegistrationResponseJson", null) }.contains(device.id))
    }

    @Test
    fun theMessageCenterListsTheSitesMessagesWithTheirLabels() {
        Robolectric.buildActivity(ModuleActivity::class.java).setup()
        Robolectric.setupService(KurogoFirebaseListenerService::class.java).onNewToken("push-token-3")
        val components = EntryPointDependenciesHolder.dependencies as KurogoComponents
        val messages = java.util.concurrent.atomic.AtomicReference<List<message.CommunicateMessage>>()
        components.coroutineScope.launch { messages.set((components.communicateProvider.get() as ICommunicate).messagesFlow.first { it.isNotEmpty() }) }
        val list = awaitMain { messages.get() }
        assertEquals(listOf("m1", "m2"), list.map { it.id })
        val message = CommunicateMessageViewModel(list[0], components.getResourceProvider())
        assertTrue(message.messageHtml.toString().contains("The library opens at 8 tomorrow."))
        message.timeAgo.observeForever { }
        assertTrue(awaitMain { message.timeAgo.value }.matches(Regex("\\d+ (min|h|d|wk|mo|yr) ago")))
    }

    @Test
    fun messageCenterMessagesShowNotificationsThatOpenTheirUrlInTheApp() {
        val controller = Robolectric.buildActivity(ModuleActivity::class.java).setup()
        val activity = controller.get()
        val service = Robolectric.setupService(KurogoFirebaseListenerService::class.java)
        val url = server.siteUrl("main") + "/news"
        // Firebase delivers messages off the main thread, where the service fetches a message's image.
        thread {
            for (id in 11..14) {
                val image = if (id == 11) arrayOf("image_url" to server.baseUrl() + "/static/snow.png") else emptyArray()
                service.onMessageReceived(message("1234567890", "source" to "modo-communicate", "id" to "m$id", "title" to "Message $id", "body" to "Body $id", "url" to url, *image))
            }
        }.join()
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications
        // Four messages, and the summary that four add; the first shows its image in its expanded view.
        assertEquals(listOf("Message 11", "Message 12", "Message 13", "Message 14", "You have new messages"),
            notifications.map { it.extras.getString("android.title") }.sorted())
        val expanded = notifications.single { it.bigContentView != null }.bigContentView.apply(activity.application, null)
        assertEquals(Color.rgb(0x90, 0xCA, 0xF9), (expanded.findViewById<ImageView>(R.id.notification_image).drawable as BitmapDrawable).bitmap.getPixel(0, 0))
        val tap = shadowOf(notifications.first { it.extras.getString("android.title") == "Message 11" }.contentIntent).savedIntent
        assertEquals(NotificationActivity::class.java.name, tap.component!!.className)
        val deepLink = shadowOf(Robolectric.buildActivity(NotificationActivity::class.java, tap).create().get()).nextStartedActivity
        assertEquals(url, deepLink.dataString)
        assertEquals(ModuleActivity::class.java.name, deepLink.component!!.className)
        // The running app takes the link (handleIntent) and shows its page.
        awaitMain { activity.findViewById<WebView?>(R.id.webView)?.let { shadowOf(it).lastLoadDataWithBaseURL } }
        controller.newIntent(deepLink)
        awaitMain { activity.findViewById<WebView?>(R.id.webView)?.let { shadowOf(it).lastLoadDataWithBaseURL }?.takeIf { it.baseUrl == url } }
    }

    @Test
    fun anotherSendersMessageIsBroadcastToPlugins() {
        val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
        val received = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { received += intent }
        }, IntentFilter("plugin-sender"))
        Robolectric.setupService(KurogoFirebaseListenerService::class.java).onMessageReceived(message("plugin-sender", "k" to "v"))
        assertEquals("v", awaitMain { received.firstOrNull() }.getStringExtra("k"))
    }
}
