package welbemex.kurogo

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.SystemClock
import android.provider.CalendarContract
import android.provider.ContactsContract
import app.auth2.AppConfig
import app.dependencies.EntryPointDependenciesHolder
import app.dependencies.KurogoComponents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import welbemex.kurogo.StartTest.Companion.awaitMain

/** Bridge commands and link kinds that PageLinkTest leaves out, followed in the first tab's page. */
class BridgeTest : OnTheFirstPage() {
    @Test
    fun shareContactCalendarAndLocationCommandsAnswerThePage() {
        assertTrue(follow("garlelix://dialog/share?text=Look&url=https%3A%2F%2Fexample.org&statusCallback=1"))
        val chooser = awaitMain { app.nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Look https://example.org", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        answer(1)

        assertTrue(follow("garlelix://people/add?name=Ann%20Lee&phone=555&statusCallback=2"))
        val contact = awaitMain { app.nextStartedActivity }
        assertEquals(ContactsContract.Intents.Insert.ACTION, contact.action)
        assertEquals("Ann Lee", contact.getStringExtra(ContactsContract.Intents.Insert.NAME))
        answer(2)

        assertTrue(follow("garlelix://calendar/add?title=Talk&start=1700000000&statusCallback=3"))
        val event = awaitMain { app.nextStartedActivity }
        assertEquals(Intent.ACTION_INSERT, event.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, event.data)
        assertEquals(1700000000000L, event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        answer(3)

        assertTrue(follow("garlelix://geolocation?statusCallback=4"))
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 42.37; longitude = -71.11; accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        val located = awaitMain {
            shadowOf(activity.getSystemService(LocationManager::class.java)).simulateLocation(fix)
            Shadow.extract<ScriptRecordingWebView>(webView).scripts.firstOrNull { it.startsWith("kurogo.nativeAPICallback(4,") }
        }
        assertTrue(located, located.contains("\"latitude\":42.37"))
    }

    @Test
    fun pluginCommandLaunchesTheDeclaredPluginWithItsParameters() {
        assertTrue(follow("garlelix://plugin?name=${ExamplePlugins.ACTIVITY}&item=7&statusCallback=5"))
        val launch = awaitMain { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(ExamplePluginActivity::class.java.name to 45, launch.intent.component!!.className to launch.requestCode)
        assertEquals("7", launch.intent.getStringExtra("item"))
        assertEquals("kurogo.nativeAPICallback(5, null, {})", answer(5))
    }

    @Test
    fun intentAndEmbeddedBrowserLinksStartTheirActivities() {
        val fallback = "https://example.org/fallback"
        val link = "intent://scan/#Intent;scheme=zxing;package=org.zxing;launchFlags=0x43;" +
            "S.browser_fallback_url=${Uri.encode(fallback)};end"
        assertTrue(follow(link))
        val intent = awaitMain { app.nextStartedActivity }
        assertEquals("zxing://scan/", intent.dataString)
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE))
        assertEquals(0, intent.flags and 0x43) // the link asked for URI grants: cleaned
        // No app takes the intent: its browser fallback opens.
        app.checkActivities(true)
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse(fallback)).addCategory(Intent.CATEGORY_BROWSABLE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        assertTrue(follow(link))
        assertEquals(fallback, awaitMain { app.nextStartedActivity }.dataString)
        app.checkActivities(false)

        assertTrue(follow("https://example.org/tab?_renvitro_externalbrowser=1&_renvitro_nativebrowser=external_embedded"))
        val tab = awaitMain { app.nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertTrue(tab.dataString!!.startsWith("https://example.org/tab"))
    }

    @Test
    fun resetServerLinkClearsTheApp() {
        AppConfig.getPreferences().edit().putString("marker", "set").commit()
        assertTrue(follow("kgonative://resetserver"))
        awaitMain { true.takeIf { AppConfig.getPreferences().getString("marker", null) == null } }
        // Then it starts over: the site's hello is asked for and stored again.
        awaitMain { AppConfig.getPreferences().getString("helloResponseJson", null) }
    }

    @Test
    fun appSwitchLinkClearsTheCachedConfigAndReloadsIt() {
        val session = (EntryPointDependenciesHolder.dependencies as KurogoComponents).appConfigManager
        AppConfig.getPreferences().edit().putString("launch_url", "$site/second").commit()
        assertTrue(follow("$site/home?_renvitro_type=app"))
        awaitMain { true.takeIf { AppConfig.getPreferences().getString("launch_url", null) == null } }
        // Cleared with the cached hello, then reloaded: a fresh hello is stored again.
        awaitMain { AppConfig.getPreferences().getString("helloResponseJson", null)?.takeIf { session.appSwitchPending.value == false } }
        // The fresh hello fetches the site config again.
        awaitMain { session.siteConfigFlow.value }
    }
}
