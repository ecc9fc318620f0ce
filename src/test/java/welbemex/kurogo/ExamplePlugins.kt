package welbemex.kurogo

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Bundle
import org.robolectric.Shadows.shadowOf
import plugin.ContinuousPlugin
import plugin.PluginLauncher
import welbemex.kurogo.application.KurogoApplication

/** The example activity plugin: a page of its own that can hand the app a link (MenuPlugin.handleMenuClick). */
class ExamplePluginActivity : activity.PluginActivity()

/** The example service plugin, kept running alongside the app. */
class ExampleServicePlugin : Service(), ContinuousPlugin {
    override fun onBind(intent: Intent) = Binder()
}

/** The example sync-start plugin: the plugin scan builds it and starts it at once. */
class ExampleSyncStartPlugin : PluginLauncher {
    override fun start() {
        startedIn = KurogoApplication.instance
    }

    companion object {
        /** The application whose start started this plugin last. */
        var startedIn: KurogoApplication? = null
    }
}

/** Declares the example plugins in the app's package as a host app's manifest would. */
object ExamplePlugins {
    const val ACTIVITY = "example"
    const val SERVICE = "example-sync"

    fun declare(base: Context) {
        val packageManager = shadowOf(base.packageManager)
        fun plugin(name: String, version: String) = Bundle().apply {
            putString("com.welbemex.PluginName", name)
            putString("com.welbemex.PluginVersion", version)
        }
        packageManager.addOrUpdateActivity(ActivityInfo().apply {
            packageName = base.packageName; name = ExamplePluginActivity::class.java.name; metaData = plugin(ACTIVITY, "2")
        })
        packageManager.addOrUpdateService(ServiceInfo().apply {
            packageName = base.packageName; name = ExampleServicePlugin::class.java.name; metaData = plugin(SERVICE, "1")
        })
        packageManager.getInternalMutablePackageInfo(base.packageName).applicationInfo!!.metaData
            .putString("com.welbemex.example.SYNC_START_CLASS", ExampleSyncStartPlugin::class.java.name)
    }
}
