package welbemex.kurogo

import android.webkit.WebView
import app.auth2.PluginRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import plugin.MenuPlugin
import renvitro.ExternalLoginSupport
import welbemex.kurogo.StartTest.Companion.awaitMain

/** The example plugins (ExamplePlugins) as the app finds, starts and launches them. */
class PluginTest : OnTheFirstPage() {
    @Test
    fun theScanRegistersTheDeclaredPluginsAndStartsTheSyncStartOne() {
        assertEquals(ExamplePluginActivity::class.java, PluginRegistry.pluginsByName[ExamplePlugins.ACTIVITY]!!.pluginClass)
        val service = PluginRegistry.servicesByName[ExamplePlugins.SERVICE]!!
        assertTrue(service in PluginRegistry.continuousPlugins)
        assertTrue(service.connection in app.boundServiceConnections)
        assertSame(activity.application, ExampleSyncStartPlugin.startedIn)
    }

    @Test
    fun aPluginLinkLaunchesItsActivityWhoseResultUrlLoadsInTheApp() {
        val link = "$site/home?_renvitro_type=native_plugin&_renvitro_nativeplugin=${ExamplePlugins.ACTIVITY}&item=7"
        // Without _renvitro_version the link is of version 1: older than the plugin's 2, refused
        // (the link opens outside the app as any other link none of the app's handlers takes).
        assertTrue(followLink(webView, link))
        val refused = awaitMain { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(null to -1, refused.intent.component to refused.requestCode)

        assertTrue(followLink(webView, "$link&_renvitro_version=2"))
        val launch = awaitMain { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(ExamplePluginActivity::class.java.name, launch.intent.component!!.className)
        assertEquals(45, launch.requestCode)
        assertEquals("7", launch.intent.getStringExtra("item"))

        val plugin = Robolectric.buildActivity(ExamplePluginActivity::class.java, launch.intent).setup().get()
        MenuPlugin.handleMenuClick(plugin, ExternalLoginSupport.create("$site/second")!!)
        assertTrue(plugin.isFinishing)
        shadowOf(activity).receiveResult(launch.intent, shadowOf(plugin).resultCode, shadowOf(plugin).resultIntent)
        awaitMain { shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL?.takeIf { it.baseUrl == "$site/second" } }
    }
}
