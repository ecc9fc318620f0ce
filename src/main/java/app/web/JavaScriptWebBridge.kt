/*
 * Implements ContentContext for JavaScript-driven content: payloads go straight to a callback, and
 * activity requests run as coroutines in the given scope. startActivityForHandler gets an Activity
 * from launcher, starts the intent through ActivityResultHelper, then waits on the shared
 * activityResult flow for the first event with the matching request code.
 */
package app.web

import activity.ActivityResultEvent as ActivityResult
import android.content.Intent
import app.bridge.ContentContext
import app.bridge.JavaScriptPayload
import app.bridge.ResultCallback
import android.app.Activity
import app.helper.ActivityResultHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class JavaScriptWebBridge(
    private val coroutineScope: CoroutineScope,
    private val activityResult: MutableSharedFlow<ActivityResult>,
    private val onNewJavaScriptCallbackPayload: (JavaScriptPayload) -> Unit,
    private val launcher: suspend () -> Activity?
) : ContentContext {

    override fun scope(): CoroutineScope = coroutineScope

    override fun onPayload(payload: JavaScriptPayload) =
        onNewJavaScriptCallbackPayload(payload)

    override fun startActivityForHandler(
        intent: Intent,
        callback: ResultCallback,
        requestCode: Int
    ) {
        coroutineScope.launch {
            // launcher may return null, and that value is passed to ActivityResultHelper
            // unchanged.
            val result = launcher.invoke()
            ActivityResultHelper.launch(result, intent, requestCode)
            // Wait for the first result that answers this request code
            val activityResult = activityResult.filterNotNull()
                .filterRequestCode(requestCode)
                .first()

            // This runs inside the launched coroutine, so it happens after startActivityForHandler
            // has already returned.
            callback.onResult(activityResult.data, activityResult.resultCode)
        }
    }

    /**
     * Events with any other request code are dropped, so first() keeps waiting until a match
     * arrives.
     */
    private fun Flow<ActivityResult>.filterRequestCode(requestCode: Int): Flow<ActivityResult> =
        FilteredResultFlow(this, requestCode)
}
