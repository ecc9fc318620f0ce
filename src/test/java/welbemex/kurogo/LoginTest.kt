package welbemex.kurogo

import android.content.Intent
import android.webkit.WebView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import welbemex.kurogo.StartTest.Companion.awaitMain
import welbemex.kurogo.activity.ModuleActivity

/** Sign-in on a site that requires it: its login page shows in the only tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestKurogoApplication::class)
class LoginTest {
    private val server = TestKurogoApplication.server
    private val site = server.siteUrl("main")

    @After
    fun reset() = TestKurogoApplication.reset()

    @Suppress("UNCHECKED_CAST")
    private fun site(data: Map<String, Any?>, name: String) = (data["sites"] as Map<String, Any?>)[name] as MutableMap<String, Any?>

    private fun ModuleActivity.tabTitles() = findViewById<BottomNavigationView?>(R.id.bottomNavigationView)?.menu?.let { menu ->
        (0 until menu.size()).map { menu.getItem(it).title.toString() }
    }

    /** The page the tab's web view shows once its base URL starts with [url]. */
    private fun ModuleActivity.pageAt(url: String) = awaitMain {
        findViewById<WebView?>(R.id.webView)?.takeIf { shadowOf(it).lastLoadDataWithBaseURL?.baseUrl?.startsWith(url) == true }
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
}
