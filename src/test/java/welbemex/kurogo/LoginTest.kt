package welbemex.kurogo

import android.app.KeyguardManager
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import app.auth2.AppConfig
import app.contentdialog.ContentDialogFragment
import app.dependencies.EntryPointDependenciesHolder
import app.dependencies.KurogoComponents
import app.dialogs.ObscureScreenDialog
import app.lock.AppLock
import com.google.android.material.bottomnavigation.BottomNavigationView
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

/**
 * Sign-in on a site that requires it: its login page shows in the only tab; the page's sign-in link
 * runs in the browser and comes back through the app's login return URL signed in (the site's
 * tabs, the user's session kept), or without a login answer to the login page, ready for another
 * try; its sign-out link comes back signed out (session and cookies gone, the login page again). An
 * internal login shows the login page in the login dialog, whose return signs in the same way.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestKurogoApplication::class)
class LoginTest {
    private val server = TestKurogoApplication.server
    private val site = server.siteUrl("main")

    @After
    fun reset() {
        // The stand-in forgets the signed-in user.
        java.net.URL("$site/kurogo/login_token.json?logout=1").readText()
        server.update { site(it, "main")["authRequired"] = false }
        TestKurogoApplication.reset()
    }

    @Suppress("UNCHECKED_CAST")
    private fun site(data: Map<String, Any?>, name: String) = (data["sites"] as Map<String, Any?>)[name] as MutableMap<String, Any?>

    private fun ModuleActivity.tabTitles() = findViewById<BottomNavigationView?>(R.id.bottomNavigationView)?.menu?.let { menu ->
        (0 until menu.size()).map { menu.getItem(it).title.toString() }
    }

    /** The page the tab's web view shows once its base URL starts with [url]. */
    private fun ModuleActivity.pageAt(url: String) = awaitMain {
        findViewById<WebView?>(R.id.webView)?.takeIf { shadowOf(it).lastLoadDataWithBaseURL?.baseUrl?.startsWith(url) == true }
    }

    /** The href of the shown page's link [id]. */
    private fun WebView.link(id: String) = Regex("id=\"$id\" href=\"([^\"]+)\"").find(shadowOf(this).lastLoadDataWithBaseURL.data)!!
        .groupValues[1].replace("&amp;", "&")

    /**
     * Follows the login page's [link]: the browser is started on the login-token URL, then comes back
     * with [returnQuery] (null: with no login answer once the splash covers the app, the activity
     * stopped and started again).
     */
    private fun ActivityController<ModuleActivity>.loginInBrowser(link: String, returnQuery: String?) {
        val app = shadowOf(get().application).apply { clearNextStartedActivities() }
        followLink(get().findViewById(R.id.webView), link)
        val browser = awaitMain { app.nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("$site/kurogo/login_token.json", browser.data.toString().substringBefore('?'))
        if (returnQuery != null) {
            newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("welbemex.kurogo://kgologin_return?$returnQuery")))
        } else {
            awaitMain { get().splashMessage()?.takeIf { it == "Completing sign in…" } }
            pause().stop().restart().start().resume()
        }
    }

    /** The splash's message while it shows one. */
    private fun ModuleActivity.splashMessage() = findViewById<TextView?>(R.id.messageView)?.takeIf { it.isShown }?.text?.toString()

    /** The login page's sign-out link. */
    private lateinit var logoutLink: String

    private fun startSignedIn(returnQuery: String = "user=demo&remember=1"): ActivityController<ModuleActivity> {
        server.update { site(it, "main")["authRequired"] = true }
        val controller = Robolectric.buildActivity(ModuleActivity::class.java).setup()
        val loginPage = controller.get().pageAt("$site/login")
        logoutLink = loginPage.link("logout")
        controller.loginInBrowser(loginPage.link("login"), returnQuery)
        awaitMain { controller.get().tabTitles()?.takeIf { it == listOf("Home", "News", "Messages") } }
        return controller
    }

    @Test
    fun aSiteThatRequiresSignInShowsItsLoginPageInItsOnlyTab() {
        server.update { site(it, "east")["requiresLocation"] = false }
        try {
            val controller = Robolectric.buildActivity(ModuleActivity::class.java).setup()
            val activity = controller.get()
            awaitMain { activity.tabTitles()?.takeIf { it == listOf("Home", "News", "Messages") } }
            controller.newIntent(Intent(activity, ModuleActivity::class.java).putExtra("url", "$site/home?_renvitro_type=site&_renvitro_siteswitch=east"))
            activity.pageAt(server.siteUrl("east") + "/login")
            assertEquals(listOf(""), activity.tabTitles())
        } finally {
            server.update { site(it, "east")["requiresLocation"] = true }
        }
    }

    @Test
    fun anExternalLoginRunsInTheBrowserAndComesBackSignedIn() {
        val controller = startSignedIn()
        controller.get().pageAt("$site/home")
        val prefs = AppConfig.getGlobalPreferences()
        assertEquals("{\"name\":\"demo\"}", prefs.getString("user-attributes-demo@main", null))
        assertEquals(32, prefs.getString("logout-token-demo@main", null)?.length)
    }

    @Test
    fun aSignInLeftUnfinishedInTheBrowserShowsTheLoginPageAgainReadyForAnotherTry() {
        server.update { site(it, "main")["authRequired"] = true }
        val controller = Robolectric.buildActivity(ModuleActivity::class.java).setup()
        controller.loginInBrowser(controller.get().pageAt("$site/login").link("login"), null)
        awaitMain { true.takeIf { controller.get().splashMessage() == null } }
        controller.loginInBrowser(controller.get().pageAt("$site/login").link("login"), "user=demo&remember=1")
        awaitMain { controller.get().tabTitles()?.takeIf { it == listOf("Home", "News", "Messages") } }
    }

    @Test
    fun aLogoutClearsTheSessionAndShowsTheLoginPageAgain() {
        val controller = startSignedIn()
        CookieManager.getInstance().setCookie(site, "north_visits=3")
        controller.get().pageAt("$site/home")
        controller.loginInBrowser(logoutLink, "user=demo&logout=1")
        awaitMain { controller.get().tabTitles()?.takeIf { it == listOf("") } }
        controller.get().pageAt("$site/login")
        val prefs = AppConfig.getGlobalPreferences()
        assertNull(prefs.getString("user-attributes-demo@main", null))
        assertNull(prefs.getString("logout-token-demo@main", null))
        assertNull(CookieManager.getInstance().getCookie(site))
    }

    @Test
    fun anInternalLoginShowsItsPageInTheLoginDialogAndItsReturnSignsIn() {
        server.update { site(it, "main")["authRequired"] = true }
        val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
        assertTrue(followLink(activity.pageAt("$site/login"), "$site/login?_kgologin_action=internal"))
        val modal = awaitMain { activity.supportFragmentManager.findFragmentByTag("content_dialog") as ContentDialogFragment? }
        val page = awaitMain { modal.view?.findViewById<WebView?>(R.id.webView)?.takeIf { shadowOf(it).lastLoadDataWithBaseURL != null } }
        assertEquals("$site/login", shadowOf(page).lastLoadDataWithBaseURL.baseUrl)
        // The login page signs the user in and goes on to the app's login return URL.
        assertTrue(followLink(page, "welbemex.kurogo://kgologin_return?user=demo&remember=1"))
        awaitMain { activity.tabTitles()?.takeIf { it == listOf("Home", "News", "Messages") } }
        assertEquals("{\"name\":\"demo\"}", AppConfig.getGlobalPreferences().getString("user-attributes-demo@main", null))
        awaitMain { activity.supportFragmentManager.findFragmentByTag("content_dialog")?.let { null } ?: true }
    }

    @Test
    fun aLoginThatAsksForTheLockCoversTheAppOnReturnAfterItsTimeout() {
        // The device has a secure lock screen, so the lock is passed with it (else the locked user is signed out).
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        val controller = startSignedIn("user=demo&remember=1&lock=1")
        val lock = (EntryPointDependenciesHolder.dependencies as KurogoComponents).appLockRepository
        controller.pause().stop()
        awaitMain { lock.state.value as? AppLock.LockState.Locked }
        controller.restart().start().resume()
        awaitMain { ObscureScreenDialog.Finder.findByTag(controller.get())?.takeIf { it.isAdded } }
    }
}
