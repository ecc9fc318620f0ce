package plugin

import android.content.Intent

/** A plugin activity's result that carries no URL for the app: its result code and data as given. */
data class OtherPluginResult(val resultCode: Int, val data: Intent?) : PluginResult()
