package app.dialogs

import androidx.fragment.app.FragmentActivity

/**
 * A request to ask for credentials (HttpAuthDialog) for a page's HTTP auth challenge, put on the
 * container's passwordPlayerDialogRequests; the activity that takes it shows the dialog over itself.
 */
fun interface PasswordPlayerDialogInvoker {
    fun show(activity: FragmentActivity)
}
