package app.bridge

/**
 * An answer for page script, as the script that delivers it. Implemented by
 * app.web.callback.NativeApiCallback.
 */
interface JavaScriptPayload {
    /** The script the WebView evaluates to deliver the answer. */
    fun toScript(): String
}
