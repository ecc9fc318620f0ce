package welbemex.kurogo

import android.content.Intent
import app.dependencies.EntryPointDependenciesHolder
import app.dependencies.KurogoComponents
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import welbemex.kurogo.StartTest.Companion.awaitMain
import welbemex.kurogo.activity.ModuleActivity

/** Sites: a site-switch link moves the app to the stand-in's other site (hello from it, its screen). */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestKurogoApplication::class)
class SiteTest {
    private val server = TestKurogoApplication.server

    @After
    fun reset() = TestKurogoApplication.reset()

    private fun ModuleActivity.tabTitles() = findViewById<BottomNavigationView?>(R.id.bottomNavigationView)?.menu?.let { menu ->
        (0 until menu.size()).map { menu.getItem(it).title.toString() }
    }

    @Suppress("UNCHECKED_CAST")
    private fun east(data: Map<String, Any?>) = (data["sites"] as Map<String, Any?>)["east"] as MutableMap<String, Any?>

    @Test
    fun aSiteSwitchLinkMovesTheAppToTheOtherSite() {
        val controller = Robolectric.buildActivity(ModuleActivity::class.java).setup()
        val activity = controller.get()
        awaitMain { activity.tabTitles()?.takeIf { it == listOf("Home", "News", "Messages") } }
        val link = server.siteUrl("main") + "/home?_renvitro_type=site&_renvitro_siteswitch=east"
        // The east site asks for sign-in and the location first (the login and location jobs): here it doesn't.
        server.update { east(it)["authRequired"] = false; east(it)["requiresLocation"] = false }
        try {
            controller.newIntent(Intent(activity, ModuleActivity::class.java).putExtra("url", link))
            awaitMain(seconds = 20) { activity.tabTitles()?.takeIf { it == listOf("Home", "Events") } }
            val session = (EntryPointDependenciesHolder.dependencies as KurogoComponents).appConfigManager
            assertEquals(server.siteUrl("east") + "/home", session.renviTroFlow.value!!.homeUrl)
        } finally {
            server.update { east(it)["authRequired"] = true; east(it)["requiresLocation"] = true }
        }
    }
}
