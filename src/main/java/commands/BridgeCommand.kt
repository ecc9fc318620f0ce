package commands

import androidx.appcompat.app.AppCompatActivity
import app.bridge.ContentContext
import app.web.callback.NativeApiCallback
import errors.ApiError
import org.json.JSONArray
import org.json.JSONObject
import renvitro.ContentUrl
import timber.log.Timber

/**
 * One command a page sent through the JavaScript bridge (`garlelix://<family>/<action>?...`): its
 * URL, the activity to act in and the page's bridge, which gets the answer as
 * `kurogo.nativeAPICallback(statusCallback, error, data)`.
 */
abstract class BridgeCommand(
    @JvmField val url: ContentUrl,
    @JvmField val activity: AppCompatActivity,
    @JvmField val callback: ContentContext,
) {
    /** The page's id for this call (the `statusCallback` parameter); without it nothing is answered. */
    val callbackId: String?
        get() = url.getParam(PARAM_CALLBACK)

    /** Runs the command on the main thread; it answers the page once it knows the outcome. */
    abstract suspend fun execute()

    fun param(name: String): String? = url.getParam(name)?.takeIf { it.isNotEmpty() }

    /** A list parameter: a JSON array of strings, or a comma-separated list. */
    fun listParam(name: String): List<String> {
        val raw = param(name) ?: return emptyList()
        if (raw.trimStart().startsWith("[")) {
            try {
                val array = JSONArray(raw)
                return (0 until array.length()).map { array.optString(it) }
            } catch (e: Exception) {
                Timber.w("$name is not a JSON array: $e")
            }
        }
        return raw.split(',').map { it.trim() }.filter { it.isNotEmpty() }
    }

    /** Answers the page with [data] (null: no data). */
    fun respond(data: JSONObject?) {
        val id = callbackId ?: return
        callback.send(NativeApiCallback(id, data))
    }

    /** Answers the page with an error. */
    fun fail(message: String, code: Int = ERROR_FAILED) {
        Timber.w("bridge command ${url.host}${url.path ?: ""} failed: $message")
        val id = callbackId ?: return
        callback.send(NativeApiCallback(id, null, ApiError(code, null, message)))
    }

    companion object {
        const val PARAM_CALLBACK = "statusCallback"

        /** The command ran and failed. */
        const val ERROR_FAILED = 1

        /** The app knows no such command. */
        const val ERROR_UNSUPPORTED = 2
    }
}
