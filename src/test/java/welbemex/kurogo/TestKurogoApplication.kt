package welbemex.kurogo

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.parse.Parse
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.AndroidKeyStoreStandIn
import stubs.ContentServer
import stubs.playservices.LocationManagerFusedClient
import timber.log.Timber
import welbemex.kurogo.application.KurogoApplication

/**
 * The app's application class as tests and the start command run it: the manifest's KurogoURL
 * points at the content-server stand-in on this machine (started once per process), the device's
 * network reaches the internet, and Play services' location clients are the LocationManager stand-in.
 */
open class TestKurogoApplication : KurogoApplication() {
    override fun attachBaseContext(base: Context) {
        shadowOf(base.packageManager).getInternalMutablePackageInfo(base.packageName)
            .applicationInfo!!.metaData.putString("KurogoURL", server.siteUrl("main"))
        LocationManagerFusedClient.install()
        AndroidKeyStoreStandIn.install()
        ExamplePlugins.declare(base)
        // The device's network reaches the internet (Robolectric's default network has no capabilities).
        reportNetwork(base, internet = true)
        super.attachBaseContext(base)
    }

    companion object {
        /** The device's network as Robolectric reports it to the app: with internet access or without. */
        fun reportNetwork(context: Context, internet: Boolean) {
            val connectivity = context.getSystemService(ConnectivityManager::class.java)
            val capabilities = ShadowNetworkCapabilities.newInstance()
            if (internet) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
            shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
        }

        /** The content server the app talks to. */
        val server: ContentServer by lazy { ContentServer().also { it.start() } }

        /** Forgets the container, Koin, the app's log trees and Parse, so the next test starts the app afresh. */
        fun reset() {
            GlobalContext.stopKoin()
            app.dependencies.EntryPointDependenciesHolder.dependencies = null
            Timber.uprootAll()
            Parse::class.java.getDeclaredMethod("destroy").run { isAccessible = true; invoke(null) }
        }
    }
}
