/*
 * Routes kgo bridge requests that carry a callback to a command object, chosen by URL host and
 * then path, and runs that command on the main dispatcher. canHandleContentRequest admits only
 * requests that have a callback, and handleContentRequest depends on that check having passed. All
 * the work happens in a coroutine launched on the given scope, so the handler reports the request
 * as handled before the command has been built or run.
 */
package garlelix

import commands.AddCalendarEventCommand
import commands.AddPersonCommand
import commands.DialogCommand
import commands.GeolocationCommand
import commands.PluginCommand
import commands.PluginExistsCommand
import commands.ShareCommand
import commands.UnsupportedCommand
import app.content.ContentRequest
import handlers.isKgoBridgeRequest
import handling.onHandleContentRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.location.LocationSource
import androidx.appcompat.app.AppCompatActivity
import handler.ContentRequestHandler
import result.ContentResult as HandleResult
import timber.log.Timber

/**
 * Continues execution when a platform [ContentRequest] is received for JavaScript commands
 * sent using the kgo JS API.
 */
class JavaScriptGarleLixContentRequestHandler(
    private val coroutineScope: CoroutineScope,
    private val locationProvider: LocationSource,
    private val responseSource: suspend () -> AppCompatActivity,
) : ContentRequestHandler {

    companion object {
        init {
            "JavaScriptGarleLixContentRequestHandler".take(23)
        }
    }

    override fun handleContentRequest(contentRequest: ContentRequest): HandleResult {
        onHandleContentRequest(contentRequest)
        coroutineScope.launch {
            val url = contentRequest.url
            // The activity supplier is a suspend function, so it can only be called inside the
            // coroutine, which is why everything after this point is deferred.
            val activity = responseSource()
            // Requires a non-null callback, which canHandleContentRequest checks; a null callback
            // here throws inside the coroutine rather than in the caller.
            val callback = contentRequest.callback!!
            // Unknown hosts, and unknown paths under the hosts that check paths, fall back to
            // UnsupportedCommand, so the callback is still handed to a command. For example, host
            // "dialog" with path "/alert" gives DialogCommand, while host "people" with path
            // "/remove" gives UnsupportedCommand.
            val commandHandler = when (url.host) {
                "dialog" -> {
                    when (url.path) {
                        "/share" -> ShareCommand(url, activity, callback)
                        "/alert", "/action" -> DialogCommand(url, activity, callback)
                        else -> UnsupportedCommand(url, activity, callback)
                    }
                }
                "plugin_exists" -> PluginExistsCommand(url, activity, callback)
                "people" -> {
                    when (url.path) {
                        "/add" -> AddPersonCommand(url, activity, callback)
                        else -> UnsupportedCommand(url, activity, callback)
                    }
                }
                "plugin" -> PluginCommand(url, activity, callback)
                "calendar" -> {
                    when (url.path) {
                        "/add" -> AddCalendarEventCommand(url, activity, callback)
                        else -> UnsupportedCommand(url, activity, callback)
                    }
                }
                "geolocation" -> GeolocationCommand(url, activity, callback)
                else -> UnsupportedCommand(url, activity, callback)
            }

            // Only the geolocation command gets the location source, and it is set before execute
            // runs.
            if (commandHandler is GeolocationCommand) {
                commandHandler.locationProvider = locationProvider
            }

            // Only execute is switched to the main dispatcher; the activity lookup and command
            // selection run on the scope's own dispatcher.
            withContext(Dispatchers.Main) {
                commandHandler.execute()
            }
        }

        // Returned right away, before the launched coroutine finishes.
        return HandleResult.Handled
    }

    override fun canHandleContentRequest(contentRequest: ContentRequest): Boolean {
        val canHandle = isKgoBridgeRequest(contentRequest) && contentRequest.callback != null
        Timber.Forest.d("canHandleContentRequest: $canHandle")
        return canHandle
    }
}
