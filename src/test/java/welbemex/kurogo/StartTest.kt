package welbemex.kurogo

import android.Manifest
import android.app.AppOpsManager
import android.app.AsyncNotedAppOp
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import analytics.NoopLogTree
import app.context.ContextProvider
import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.RuntimeEnvironment
import timber.log.Timber
import java.util.concurrent.TimeUnit
import welbemex.kurogo.activity.ModuleActivity
import welbemex.kurogo.application.KurogoApplication

/**
 * The app starts from its manifest on the content server's main site, shows ModuleActivity with
 * the splash, then the screen its hello describes: one bottom-navigation item per tab (an icon
 * given as an image URL shows that image), the first tab's page in its web view; started by a deep
 * link, the link's page (a messaging link's in the Messaging tab; a link of another host is
 * ignored). Its logging: a no-op tree while no remote log is configured, with Parse configured
 * each warning sent to the Parse server with the app's log context, and a line for each
 * private-data access the system notes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestKurogoApplication::class)
class StartTest {
    @After
    fun reset() = TestKurogoApplication.reset()

    @Test
    fun theAppStartsOnItsSiteAndShowsTheScreenItsHelloDescribes() {
        val controller = Robolectric.buildActivity(ModuleActivity::class.java).setup()
        val activity = controller.get()
        assertEquals(TestKurogoApplication.server.siteUrl("main"), KurogoApplication.kurogoUrl)
        assertTrue(activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
        assertTrue(activity.findViewById<android.view.View>(R.id.loadingView).isShown)

        val tabs = awaitMain { activity.findViewById<BottomNavigationView?>(R.id.bottomNavigationView)?.takeIf { it.menu.size() > 0 } }
        assertEquals(listOf("Home", "News", "Messages"), (0 until tabs.menu.size()).map { tabs.menu.getItem(it).title.toString() })
        val page = awaitMain { activity.findViewById<WebView?>(R.id.webView)?.let { shadowOf(it).lastLoadDataWithBaseURL } }
        assertEquals(TestKurogoApplication.server.siteUrl("main") + "/home", page.baseUrl)
        assertTrue(page.data.contains("<title>North Campus</title>"))
    }

    @Test
    fun aTabWhoseIconIsAnImageUrlShowsThatImage() {
        val server = TestKurogoApplication.server
        @Suppress("UNCHECKED_CAST")
        fun news(data: Map<String, Any?>) = (((data["sites"] as Map<String, Any?>)["main"] as Map<String, Any?>)["tabs"] as List<MutableMap<String, Any?>>)[1]
        server.update { news(it)["iconType"] = server.baseUrl() + "/static/snow.png" }
        try {
            val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
            val tabs = awaitMain { activity.findViewById<BottomNavigationView?>(R.id.bottomNavigationView)?.takeIf { it.menu.size() > 2 } }
            // Once Picasso's batch delay (200 ms of the clock) has passed.
            val icon = awaitMain { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); tabs.menu.getItem(1).icon as? BitmapDrawable }
            assertEquals(Color.rgb(0x90, 0xCA, 0xF9), icon.bitmap.getPixel(0, 0))
        } finally {
            server.update { news(it)["iconType"] = "news" }
        }
    }

    @Test
    fun startedByADeepLinkTheAppShowsItsPage() {
        val url = TestKurogoApplication.server.siteUrl("main") + "/news"
        val activity = Robolectric.buildActivity(ModuleActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get()
        awaitMain { activity.findViewById<WebView?>(R.id.webView)?.let { shadowOf(it).lastLoadDataWithBaseURL }?.takeIf { it.baseUrl == url } }
    }

    @Test
    fun aMessagingLinkOpensInTheMessagingTab() {
        val url = TestKurogoApplication.server.siteUrl("main") + "/kurogo_messaging/message"
        val activity = Robolectric.buildActivity(ModuleActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get()
        awaitMain { activity.findViewById<BottomNavigationView?>(R.id.bottomNavigationView)?.takeIf { it.menu.size() > 2 && it.selectedItemId == it.menu.getItem(2).itemId } }
        awaitMain { webViews(activity.window.decorView).firstOrNull { it.isShown && shadowOf(it).lastLoadDataWithBaseURL?.baseUrl == url } }
    }

    @Test
    fun aLinkOfAnotherHostIsIgnored() {
        val lines = java.util.concurrent.CopyOnWriteArrayList<String>()
        val recorder = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { lines += message }
        }
        Timber.plant(recorder)
        val url = TestKurogoApplication.server.siteUrl("main").replace("127.0.0.1", "localhost") + "/news"
        val activity = Robolectric.buildActivity(ModuleActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get()
        awaitMain { lines.firstOrNull { it.startsWith("Ignoring app link") && it.endsWith("link host: localhost") } }
        Timber.uproot(recorder)
        val page = awaitMain { activity.findViewById<WebView?>(R.id.webView)?.let { shadowOf(it).lastLoadDataWithBaseURL } }
        assertEquals(TestKurogoApplication.server.siteUrl("main") + "/home", page.baseUrl)
    }

    @Test
    fun theAppLogsEachPrivateDataAccessTheSystemNotes() {
        assertTrue(Timber.forest().any { it is NoopLogTree })
        val lines = mutableListOf<String>()
        val recorder = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { if (tag == "DataAccessAuditing") lines += message }
        }
        Timber.plant(recorder)
        val appOps = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager::class.java)
        shadowOf(appOps).simulateAsyncOpNoted(AsyncNotedAppOp(AppOpsManager.OP_FINE_LOCATION, 0, null, "fix for the page", 0))
        ShadowLooper.idleMainLooper()
        Timber.uproot(recorder)
        assertTrue(lines.single().contains("Operation: android:fine_location\nStack trace:\nfix for the page"))
    }

    /** The app with the manifest's Parse meta-data pointing at the content server's Parse stand-in. */
    class WithParse : TestKurogoApplication() {
        override fun attachBaseContext(base: Context) {
            shadowOf(base.packageManager).getInternalMutablePackageInfo(base.packageName).applicationInfo!!.metaData.run {
                putString("ParseApplicationId", "kurogo-stand-in")
                putString("ParseClientKey", "stand-in-client-key")
                putString("ParseServerUrl", TestKurogoApplication.server.parseUrl())
            }
            super.attachBaseContext(base)
            // Granted at install, as a device grants the manifest's normal permissions (Parse checks it).
            shadowOf(this).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        }
    }

    @Test
    @Config(application = WithParse::class)
    fun withParseConfiguredTheAppSendsItsWarningsToParseWithItsLogContext() {
        Timber.w("Page %s took %d s", "home", 12)
        val log = awaitMain { TestKurogoApplication.server.parseObjects("AppLog").firstOrNull { it["message"] == "Page home took 12 s" } }
        assertEquals(Log.WARN.toLong(), log["priority"])
        // Each entry of the app's log context: installation, session, version, build, package, device.
        val context = ContextProvider.create(KurogoApplication.instance, KurogoApplication.instance.sessionStore)
        assertEquals(context, log.filterKeys { it in context })
    }

    companion object {
        /** Runs the main looper while the app's requests run off it, until [value] gives non-null ([seconds] at most: a loaded machine is slow). */
        fun <T : Any> awaitMain(seconds: Int = 30, value: () -> T?): T {
            repeat(seconds * 10) {
                ShadowLooper.idleMainLooper()
                value()?.let { return it }
                Thread.sleep(100)
            }
            throw AssertionError("not shown within $seconds s")
        }

        /** The web views in [view]'s tree (each tab and content level has its own). */
        fun webViews(view: View): List<WebView> =
            if (view is WebView) listOf(view) else if (view is ViewGroup) (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) } else emptyList()
    }
}
