package ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import timber.log.Timber

/**
 * What an `intent:` link falls back to when no app takes its intent: the link's
 * `browser_fallback_url`, else the store page of the package it names.
 */
class BrowserFallback(
    private val intent: Intent,
    private val context: Context,
    private val intentUrl: String?,
) {
    /** The fallback URL to open, or null when the link gives none. */
    val fallbackUri: Uri?
        get() {
            val fallbackUrl = intent.getStringExtra("browser_fallback_url")
            if (!fallbackUrl.isNullOrBlank()) {
                return Uri.parse(fallbackUrl)
            }
            return intent.`package`?.let { Uri.parse("market://details?id=$it") }
        }

    fun showFallback() {
        val uri = fallbackUri
        if (uri == null) {
            Timber.w("No app and no fallback for $intentUrl")
            return
        }
        val view = Intent(Intent.ACTION_VIEW, uri)
        view.addCategory(Intent.CATEGORY_BROWSABLE)
        view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(view)
        } catch (e: ActivityNotFoundException) {
            Timber.w("No app for the fallback of $intentUrl: $e")
        }
    }
}
