package welbemex.kurogo

import android.graphics.Color
import android.preference.PreferenceManager
import app.api.ApiResult
import app.dependencies.EntryPointDependenciesHolder
import app.dependencies.KurogoComponents
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import site.SiteSwitchRequest
import welbemex.kurogo.StartTest.Companion.awaitMain
import welbemex.kurogo.activity.ModuleActivity

/**
 * The app's API session (ApiSequencer) as the started app drives it against the content-server
 * stand-in: site config, menus and sites into models and caches, a device registered and
 * unregistered, an error envelope.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestKurogoApplication::class)
class ApiSessionTest {
    private val server = TestKurogoApplication.server

    @After
    fun reset() = TestKurogoApplication.reset()

    @Suppress("UNCHECKED_CAST")
    private fun sitesOf(data: Map<String, Any?>) = data["sites"] as MutableMap<String, Any?>

    private fun components() = EntryPointDependenciesHolder.dependencies as KurogoComponents

    private fun startApp() = Robolectric.buildActivity(ModuleActivity::class.java).setup().let { components().appConfigManager }

    @Test
    fun theSessionFetchesSiteConfigMenusAndSitesIntoModelsAndCaches() {
        val session = startApp()
        val config = awaitMain { session.siteConfig.value }
        assertEquals(Color.parseColor("#1B3A6B"), config.siteTheme.navbarColors.backgroundColor)
        assertTrue(config.showTestTargetIndicator)
        assertEquals("North Campus", awaitMain { session.menus.value }.navigationMenu.title)
        assertEquals(setOf("main", "east"), awaitMain { session.sites.value }.sites.map { it.id }.toSet())
        val cache = session.storage.preferences.value
        for (key in listOf("helloResponseJson", "siteConfigResponseJson", "menusResponseJson", "sitesResponseJson")) {
            assertNotNull(key, awaitMain { cache.getString(key, null) })
        }
    }

    @Test
    fun aDeviceRegistersWithItsTokenAndASiteSwitchUnregistersIt() {
        val session = startApp()
        val hello = awaitMain { session.renviTroFlow.value }
        runBlocking { session.registerDevice(hello.apiEndpoints.registerDevice, "push-token-1") }
        val registration = awaitMain { session.registrationFlow.value }
        assertEquals("push-token-1", server.devices()[registration.deviceId]!!.deviceToken)

        runBlocking { (components().preferencesHolderLazy.get() as site.PreferencesHolder).requestChange(SiteSwitchRequest(server.siteUrl("east"), null)) }
        awaitMain { if (server.devices()[registration.deviceId] == null) true else null }
    }

    @Test
    fun anErrorEnvelopeBecomesTheSessionsErrorAndKeepsTheLastHello() {
        val session = startApp()
        val hello = awaitMain { session.renviTroFlow.value }
        var main: Any? = null
        server.update { data -> main = sitesOf(data).remove("main") }
        try {
            session.reloadRequested.value = true
            val error = awaitMain { session.apiResult.value as? ApiResult.ErrorResult }
            assertEquals(3, error.error.code)
            assertEquals(hello, session.renviTroFlow.value)
        } finally {
            server.update { data -> sitesOf(data)["main"] = main }
        }
    }
}
