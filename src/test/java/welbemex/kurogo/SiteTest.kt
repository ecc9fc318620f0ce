package welbemex.kurogo

import android.webkit.WebView
import app.dependencies.EntryPointDependenciesHolder
import app.dependencies.KurogoComponents
import androidx.core.view.WindowInsetsControllerCompat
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
import renvitro.ExternalLoginSupport
import welbemex.kurogo.StartTest.Companion.awaitMain
import welbemex.kurogo.activity.ModuleActivity

/**
 * Sites: the navigation menu's site link moves the app to the stand-in's other site (hello from it,
 * its screen, the status-bar icons its navbar icon style asks for, its pages).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestKurogoApplication::class, qualifiers = "h1200dp")
class SiteTest {
    private val server = TestKurogoApplication.server

    @After
    fun reset() = TestKurogoApplication.reset()

    private fun ModuleActivity.tabTitles() = findViewById<BottomNavigationView?>(R.id.bottomNavigationView)?.menu?.let { menu ->
        (0 until menu.size()).map { menu.getItem(it).title.toString() }
    }

    @Suppress("UNCHECKED_CAST")
    private fun east(data: Map<String, Any?>) = (data["sites"] as Map<String, Any?>)["east"] as MutableMap<String, Any?>

    @Suppress("UNCHECKED_CAST")
    private fun eastTheme(data: Map<String, Any?>) = (east(data)["siteConfig"] as Map<String, Any?>)["theme"] as MutableMap<String, Any?>

    @Test
    fun theMenusSiteLinkMovesTheAppToTheOtherSiteWhosePagesAreItsOwn() {
        val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
        awaitMain { activity.tabTitles()?.takeIf { it == listOf("Home", "News", "Messages") } }
        // The status-bar icons: light ones for the main site's navbar icon style "light", dark ones for "dark".
        val statusBar = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        awaitMain { true.takeIf { !statusBar.isAppearanceLightStatusBars } }
        // The east site asks for sign-in and the location first (the login and location jobs): here it doesn't.
        server.update { east(it)["authRequired"] = false; east(it)["requiresLocation"] = false; eastTheme(it)["navbar_icon_style"] = "dark" }
        try {
            tap(activity.openNavigationMenu(), "East Campus")
            awaitMain(seconds = 20) { activity.tabTitles()?.takeIf { it == listOf("Home", "Events") } }
            val session = (EntryPointDependenciesHolder.dependencies as KurogoComponents).appConfigManager
            assertEquals(server.siteUrl("east") + "/home", session.renviTroFlow.value!!.homeUrl)
            awaitMain { true.takeIf { statusBar.isAppearanceLightStatusBars } }
            // Its pages are judged against it: web pages of the site, not external ones.
            val page = awaitMain { activity.findViewById<WebView?>(R.id.webView)?.takeIf { shadowOf(it).lastLoadDataWithBaseURL?.baseUrl?.startsWith(server.siteUrl("east")) == true } }
            assertEquals(server.siteUrl("east") + "/home", shadowOf(page).lastLoadDataWithBaseURL.baseUrl)
            assertTrue(ExternalLoginSupport.create(server.siteUrl("east") + "/events")!!.isType("web"))
        } finally {
            server.update { east(it)["authRequired"] = true; east(it)["requiresLocation"] = true; eastTheme(it).remove("navbar_icon_style") }
        }
    }
}
