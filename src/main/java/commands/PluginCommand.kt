package commands

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.auth2.PluginRegistry
import app.bridge.ContentContext
import navigation.ActivityLauncher
import org.json.JSONObject
import renvitro.ContentUrl

/**
 * `plugin?name=<plugin>&...`: starts the plugin's activity with the other parameters as string
 * extras (and the command URL as `originalRenviTro`), as a plugin link would; answers `{}` once
 * started, or an error for an unknown plugin.
 */
class PluginCommand(url: ContentUrl, activity: AppCompatActivity, callback: ContentContext) :
    BridgeCommand(url, activity, callback) {
    override suspend fun execute() {
        val name = param("name")
        val plugin = name?.let { PluginRegistry.pluginsByName[it] }
        if (plugin == null) {
            fail("No plugin named $name")
            return
        }
        val intent = Intent(activity, plugin.pluginClass)
        for ((key, values) in url.parameters) {
            if (key != "name" && key != PARAM_CALLBACK) {
                intent.putExtra(key, values.lastOrNull())
            }
        }
        intent.putExtra("originalRenviTro", url.toUrlString())
        ActivityLauncher.startForResult(activity, intent, REQUEST_CODE_PLUGIN)
        respond(JSONObject())
    }

    companion object {
        /** The request code plugin activities are started with (as by the plugin link handler). */
        const val REQUEST_CODE_PLUGIN = 45
    }
}
