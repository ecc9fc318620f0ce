package app.web.callback

import app.bridge.JavaScriptPayload
import errors.ApiError
import org.json.JSONObject

/**
 * The answer to a page's native API call: delivered to the page as
 * `kurogo.nativeAPICallback(callbackId, error, data)` by the WebView binder. Also the bridge's
 * `app.bridge.JavaScriptPayload` / `app.web.JavaScriptCallbackPayload` and the dialogs' `CallbackResult`.
 */
class NativeApiCallback @JvmOverloads constructor(
    @JvmField val callbackId: String,
    @JvmField val result: JSONObject?,
    @JvmField val error: ApiError? = null,
) : JavaScriptPayload {

    /** Java form of the default arguments (bit 2 of [mask]: no error). */
    constructor(callbackId: Int, result: JSONObject?, error: ApiError?, mask: Int) :
        this(callbackId.toString(), result, if (mask and 4 != 0) null else error)

    /** The error as the page's callback receives it: {code, title?, message}, or null. */
    fun errorJson(): String {
        val apiError = error ?: return "null"
        val json = JSONObject()
        json.put("code", apiError.code)
        apiError.title?.let { json.put("title", it) }
        json.put("message", apiError.message ?: "")
        return json.toString()
    }

    override fun toScript(): String =
        "kurogo.nativeAPICallback($callbackId, ${errorJson()}, ${result?.toString() ?: "null"})"

    override fun toString(): String = "NativeApiCallback(callbackId=$callbackId, error=$error)"
}
