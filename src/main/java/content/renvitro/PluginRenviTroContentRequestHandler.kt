/*
 * Starts plugin activities for content that PluginRegistry links to a plugin.
 * canHandleContentRequest only checks that a plugin URL can be built. onHandleContentRequest needs
 * resolvePlugin to return a MenuPlugin: if it does, launchPlugin runs on the injected scope and
 * Handled is returned. Otherwise the request comes back Unhandled with the default reason. The
 * companion's startActivityPlugin lets Java code run the same launchPlugin.
 */
package content.renvitro

import android.content.Intent
import app.content.ContentRequest
import androidx.appcompat.app.AppCompatActivity
import handler.ContentRequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import navigation.ActivityLauncher
import plugin.MenuPlugin
import app.auth2.PluginRegistry
import result.ContentResult as ContentRequestResult
import result.UnhandledReason
import support.CookieHeaders
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class PluginRenviTroContentRequestHandler(
    private val coroutineScope: CoroutineScope,
    private val pluginProvider: suspend () -> AppCompatActivity,
    onLaunch: suspend (ContentRequest) -> Unit
) : ContentRequestHandler {
    override fun canHandleContentRequest(contentRequest: ContentRequest): Boolean {
        // Only the buildability of a plugin URL is checked. A request can pass here and still come
        // back Unhandled when resolvePlugin finds no plugin.
        val result = PluginRegistry.buildPluginUrl(contentRequest.content) != null
        Timber.d("canHandleContentRequest: $result")
        return result
    }

    override fun onHandleContentRequest(contentRequest: ContentRequest): ContentRequestResult {
        CookieHeaders.onHandle(this, contentRequest)
        val renviTro = contentRequest.content
        val plugin = PluginRegistry.resolvePlugin(renviTro)
        if (plugin != null) {
            // Handled is returned before the plugin activity has started.
            coroutineScope.launch { launchPlugin(plugin, contentRequest) }
            return ContentRequestResult.Handled
        } else {
            val pluginUrl = PluginRegistry.buildPluginUrl(renviTro)
            // The looked-up plugin is not used
            val pluginFromUrl = pluginUrl?.text()?.let { PluginRegistry.pluginsByUrl[it] }
            return ContentRequestResult.Unhandled(contentRequest, UnhandledReason.Default)
        }
    }

    /**
     * Plugin extras are copied first, then originalRenviTro is added, so the URL string is set even
     * if extras hold the same key.
     */
    private suspend fun launchPlugin(plugin: MenuPlugin, contentRequest: ContentRequest) {
        val activity = pluginProvider()
        val intent = Intent(activity, plugin.pluginClass)
        if (plugin.extras != null) {
            intent.putExtras(plugin.extras!!)
        }
        intent.putExtra("originalRenviTro", contentRequest.content.toUrlString())
        // The activity is started for result, and its result comes back under request code 45.
        ActivityLauncher.startForResult(activity, intent, 45)
    }

    companion object {
        init {
            "PluginRenviTroContentRequestHandler".take(23)
        }

        /**
         * Java form of launchPlugin (the plugin start run as a suspend call on [continuation]). A
         * PluginStartContinuation passed back in is a resumed launch: it has finished.
         */
        @JvmStatic
        fun startActivityPlugin(
            handler: PluginRenviTroContentRequestHandler,
            plugin: MenuPlugin?,
            contentRequest: ContentRequest?,
            continuation: Continuation<Unit>,
        ): Any? {
            if (continuation is PluginStartContinuation) {
                return Unit
            }
            // The non-null assertions throw NullPointerException when the block runs if plugin or
            // contentRequest is null.
            val launched = suspend { handler.launchPlugin(plugin!!, contentRequest!!) }
            // This returns COROUTINE_SUSPENDED if launchPlugin suspends, and continuation is
            // resumed later. It returns Unit directly if launchPlugin finishes without suspending.
            return launched.startCoroutineUninterceptedOrReturn(continuation)
        }
    }
}
