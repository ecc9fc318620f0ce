package ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens phone, e-mail and SMS links in the dialer, the mail app or the messaging app. */
object ContactLauncher {
    /**
     * Builds the intent for a `tel:`/`mailto:`/`sms:` URL (or a `kgo://phone|email|sms/<address>`
     * link) and starts it. Nothing is caught: a missing app surfaces to the caller.
     */
    @JvmStatic
    fun open(context: Context, url: String?) {
        val intent = intentFor(Uri.parse(url ?: return))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun intentFor(uri: Uri): Intent {
        val scheme = uri.scheme?.lowercase()
        // A kgo link names the contact type as its host and the address as its path.
        val type = if (scheme == "kgo") uri.host?.lowercase() else scheme
        val address = if (scheme == "kgo") uri.path?.trimStart('/').orEmpty() else uri.schemeSpecificPart.orEmpty()
        return when (type) {
            "tel", "phone" -> Intent(Intent.ACTION_DIAL, Uri.parse("tel:$address"))
            "mailto", "email" -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address"))
            "sms", "smsto" -> Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$address"))
            else -> Intent(Intent.ACTION_VIEW, uri)
        }
    }
}
