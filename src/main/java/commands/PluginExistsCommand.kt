package commands

import androidx.appcompat.app.AppCompatActivity
import app.auth2.PluginRegistry
import app.bridge.ContentContext
import org.json.JSONObject
import renvitro.ContentUrl

/**
 * `plugin_exists?name=<plugin>[&version=<v>]`: answers `{"exists": true|false}`: whether the app
 * has that plugin (and, with a version, whether the registry accepts that version for it).
 */
class PluginExistsCommand(url: ContentUrl, activity: AppCompatActivity, callback: ContentContext) :
    BridgeCommand(url, activity, callback) {
    override suspend fun execute() {
        val name = param("name")
        if (name == null) {
            fail("No plugin name")
            return
        }
        val version = param("version")
        val exists = if (version == null) {
            PluginRegistry.pluginsByName.containsKey(name)
        } else {
            PluginRegistry.findPlugin(name, version) != null
        }
        respond(JSONObject().put("exists", exists))
    }
}
