package welbemex.kurogo

import android.content.Intent
import android.webkit.CookieManager
import android.webkit.WebView
import app.auth2.AppConfig
import app.cookies.DefaultCookieLoader
import app.cookies.WebViewCookieJar
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import welbemex.kurogo.StartTest.Companion.awaitMain
import welbemex.kurogo.activity.ModuleActivity
import welbemex.kurogo.cookies.AppExitCookieCleanupService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Cookies: the content server's Set-Cookie reaches the WebView's CookieManager (and the jar's
 * mirror) and goes back with the app's next request; a reset clears them all; leaving the
 * foreground with aggressive clearance on clears the session ones; clearing all but the site's
 * origin keeps what its server set there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestKurogoApplication::class)
class CookieTest {
    private val site = TestKurogoApplication.server.siteUrl("main")
    private val cookies = CookieManager.getInstance()
    private val mirrored get() = WebViewCookieJar.repository.items.items.map { it.name }

    @After
    fun reset() = TestKurogoApplication.reset()

    /** Starts the app and opens its visit-counter page, whose answer sets the session cookie `north_visits=1`. */
    private fun startOnTheCookiePage() = Robolectric.buildActivity(ModuleActivity::class.java).setup().apply {
        awaitMain { webView()?.let { shadowOf(it).lastLoadDataWithBaseURL } }
        open("$site/cookie", "Visit number 1")
    }

    private fun ActivityController<ModuleActivity>.webView() = get().findViewById<WebView?>(R.id.webView)

    /** Opens [url] in the app (a deep link) until the web view shows a page with [text]. */
    private fun ActivityController<ModuleActivity>.open(url: String, text: String) {
        newIntent(Intent(get(), ModuleActivity::class.java).putExtra("url", url))
        awaitMain { webView()?.let { shadowOf(it).lastLoadDataWithBaseURL }?.takeIf { text in it.data } }
    }

    @Test
    fun aCookieTheServerSetsReachesTheWebViewAndComesBackOnTheNextRequest() {
        val controller = startOnTheCookiePage()
        assertEquals("north_visits=1", cookies.getCookie(site))
        // The mirror keeps it (saved with the app's preferences).
        assertTrue(AppConfig.getGlobalPreferences().getString("cookie_item_repository_data", null)!!.contains("north_visits"))
        controller.open("$site/cookie", "Visit number 2")
    }

    @Test
    fun aResetClearsEveryCookieAndTheMirror() {
        val controller = startOnTheCookiePage()
        assertTrue(followLink(controller.webView()!!, "kgonative://resetserver"))
        awaitMain { true.takeIf { cookies.getCookie(site) == null && mirrored.isEmpty() } }
    }

    @Test
    fun withAggressiveClearanceLeavingTheForegroundClearsTheSessionCookiesOnly() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
            .putBoolean("IsEnabledAggressiveSessionCookieClearance", true)
        val controller = startOnTheCookiePage()
        cookies.setCookie(site, "north_theme=dark; Expires=Fri, 01 Jan 2100 00:00:00 GMT")
        // The activity's resume started the service (as the system would, it is created now).
        val started = awaitMain { generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == AppExitCookieCleanupService::class.java.name } }
        val service = Robolectric.buildService(AppExitCookieCleanupService::class.java, started).create().startCommand(0, 1).get()
        controller.pause().stop()
        awaitMain { cookies.getCookie(site)?.takeIf { it == "north_theme=dark" } }
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun clearingAllButTheSitesOriginKeepsOnlyWhatItsServerSetThere() {
        startOnTheCookiePage()
        cookies.setCookie("http://sso.example.test/", "sso_session=1")
        cookies.setCookie(site, "page_note=1")
        var cleared = false
        GlobalScope.launch {
            suspendCoroutineUninterceptedOrReturn<Any?> { DefaultCookieLoader.clearDefaultUrlCookies(it) }
            cleared = true
        }
        awaitMain { cleared.takeIf { it } }
        assertEquals("north_visits=1", cookies.getCookie(site))
        assertNull(cookies.getCookie("http://sso.example.test/"))
        assertEquals(listOf("north_visits"), mirrored)
    }
}
