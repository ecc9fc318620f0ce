package plugin

import activity.ActivityResultEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import renvitro.ContentUrl

/**
 * Turns the results of plugin activities (started with request code [PLUGIN_REQUEST_CODE]) into
 * [PluginResult]s: result code [RESULT_URL] with a parseable `url` extra (MenuPlugin.handleMenuClick)
 * becomes a [UrlResult], any other result an [OtherPluginResult].
 *
 * @param activityResults the activity results the launcher activity passes on
 * @param parseUrl the app's URL factory (ExternalLoginSupport.parse)
 */
class PluginResultDispatcher(
    private val coroutineScope: CoroutineScope,
    private val activityResults: Flow<ActivityResultEvent?>,
    private val parseUrl: (String) -> ContentUrl?,
) {
    /** Hands every plugin result to [pluginResults] (PluginResultHandler.pluginResults) until the scope ends. */
    fun start(pluginResults: FlowCollector<PluginResult>): Job =
        activityResults
            .filterNotNull()
            .filter { it.requestCode == PLUGIN_REQUEST_CODE }
            .onEach { pluginResults.emit(toPluginResult(it)) }
            .launchIn(coroutineScope)

    fun toPluginResult(event: ActivityResultEvent): PluginResult {
        val url = event.data?.getStringExtra("url")
        val contentUrl = if (event.resultCode == RESULT_URL && !url.isNullOrEmpty()) parseUrl(url) else null
        return if (contentUrl != null) UrlResult(contentUrl) else OtherPluginResult(event.resultCode, event.data)
    }

    companion object {
        /** The request code plugin activities are started with. */
        const val PLUGIN_REQUEST_CODE = 45

        /** The result code of a plugin that hands a URL back in its `url` extra. */
        const val RESULT_URL = 111
    }
}
