package welbemex.kurogo

import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.provider.Settings
import app.dependencies.EntryPointDependenciesHolder
import app.dependencies.KurogoComponents
import app.location.Accuracy
import app.location.LocationException
import app.location.LocationRequestConfig
import app.location.LocationResult2
import app.location.LocationSource
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import welbemex.kurogo.StartTest.Companion.awaitMain
import welbemex.kurogo.activity.ModuleActivity

/** Location set through Robolectric's LocationManager: the locate-site prompt of the stand-in, whose confirm moves the app to that site. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestKurogoApplication::class)
class LocationTest {
    @After
    fun reset() = TestKurogoApplication.reset()

    private val locationManager get() = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)

    private fun fix(lat: Double, lon: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lon
        accuracy = 5f
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    /** The locate-site prompt the app shows once the device is near the East Campus site group. */
    private fun promptNearEastCampus() = awaitMain {
        shadowOf(locationManager).simulateLocation(fix(40.73, -73.99))
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing }
    }

    @Test
    fun nearTheOtherSiteGroupThePromptOffersItsSiteAndCancelStays() {
        Robolectric.buildActivity(ModuleActivity::class.java).setup()
        val dialog = promptNearEastCampus()
        assertEquals("You seem to be near East Campus. Go to East Campus?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Go to East Campus", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        awaitMain { if (dialog.isShowing) null else true }
    }

    @Test
    fun confirmingThePromptMovesTheAppToItsSite() {
        val server = TestKurogoApplication.server
        val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
        val dialog = promptNearEastCampus()
        // The east site asks for sign-in and the location first (the login and location jobs): here it doesn't.
        server.update { east(it)["authRequired"] = false; east(it)["requiresLocation"] = false }
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            val tabs = awaitMain(seconds = 20) { activity.findViewById<BottomNavigationView?>(R.id.bottomNavigationView)?.menu?.takeIf { it.size() == 2 } }
            assertEquals("Events", tabs.getItem(1).title)
            awaitMain { activity.findViewById<WebView?>(R.id.webView)?.let { shadowOf(it).lastLoadDataWithBaseURL }?.takeIf { it.baseUrl == server.siteUrl("east") + "/home" } }
        } finally {
            server.update { east(it)["authRequired"] = true; east(it)["requiresLocation"] = true }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun east(data: Map<String, Any?>) = (data["sites"] as Map<String, Any?>)["east"] as MutableMap<String, Any?>

    private fun startApp(): KurogoComponents {
        Robolectric.buildActivity(ModuleActivity::class.java).setup()
        return EntryPointDependenciesHolder.dependencies as KurogoComponents
    }

    /** Asks the app's location source (as the bridge and the API session do) for a fix. */
    private fun requestFix(components: KurogoComponents, accuracy: Accuracy): AtomicReference<LocationResult2> {
        val result = AtomicReference<LocationResult2>()
        components.coroutineScope.launch {
            result.set((components.locationSourceLazy.value as LocationSource).configureLocation(LocationRequestConfig(accuracy)).first())
        }
        return result
    }

    @Test
    fun aLowPowerRequestGetsTheNetworkFixAndNoFixInTenSecondsTimesOut() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val components = startApp()
        val fix = requestFix(components, Accuracy.LOW)
        val network = fix(42.37, -71.11).apply { provider = LocationManager.NETWORK_PROVIDER }
        val delivered = awaitMain { shadowOf(locationManager).simulateLocation(network); fix.get() }
        assertEquals(network.latitude, (delivered as LocationResult2.SuccessResult).location.latitude, 0.0)

        val none = requestFix(components, Accuracy.DEFAULT)
        assertTrue(awaitMain(seconds = 20) { none.get() }.let { it is LocationResult2.ErrorResult && it.error is LocationException.LocationTimeoutException })
    }

    @Test
    fun withLocationOffTheAppAsksToTurnItOn() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        val components = startApp()
        requestFix(components, Accuracy.DEFAULT)
        val activity = components.activityLifecycleMonitor.currentActivityOrNull()!!
        awaitMain { shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.action == Settings.ACTION_LOCATION_SOURCE_SETTINGS } }
    }
}
