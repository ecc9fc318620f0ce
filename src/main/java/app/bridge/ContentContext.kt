package app.bridge

import android.content.Intent
import kotlinx.coroutines.CoroutineScope

/**
 * The bridge of one page: what a JavaScript command made by that page needs to answer it (the
 * page's scope, a way to post the answer back to the page's `kurogo.nativeAPICallback`, and
 * activity results). Implemented by app.web.JavaScriptWebBridge; also imported as
 * `contexts.ContentContext`, `app.content.ContentContext` and `bridge.ContentContext`.
 */
interface ContentContext {
    fun scope(): CoroutineScope

    /** Posts an answer back to the page. */
    fun onPayload(payload: JavaScriptPayload)

    /** The same as [onPayload]. */
    fun send(payload: JavaScriptPayload) = onPayload(payload)

    /** Starts [intent] for a result; [callback] gets the result for [requestCode]. */
    fun startActivityForHandler(intent: Intent, callback: ResultCallback, requestCode: Int)
}
