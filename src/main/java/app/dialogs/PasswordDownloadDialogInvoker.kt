package app.dialogs

import androidx.fragment.app.FragmentActivity

/**
 * A request to ask for credentials (HttpAuthDialog) for a download's HTTP auth challenge, put on the
 * container's passwordDownloadDialogRequests; the activity that takes it shows the dialog over itself.
 */
fun interface PasswordDownloadDialogInvoker {
    fun show(activity: FragmentActivity)
}
