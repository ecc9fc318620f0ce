/*
 * Builds an ACTION_VIEW intent for the URL and starts it from the context that the opener supplies
 * on each run.
 */
package app.content

import android.content.Intent
import android.net.Uri

class OpenExternalUrlCoroutine(
    private val opener: ExternalBrowserContentOpener,
    private val url: String
) {
    suspend fun run() {
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(url)
        }
        opener.contextProvider.invoke().startActivity(intent)
    }
}
