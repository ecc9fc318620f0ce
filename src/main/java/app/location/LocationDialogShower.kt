package app.location

import androidx.appcompat.app.AlertDialog
import app.api.LocateSiteApiResponse

// Function to create or update the AlertDialog
suspend fun updateLocationSwitchDialog(handler: LocateSiteSession, response: LocateSiteApiResponse) {
  // Dismiss any existing dialog
  handler.dialog?.dismiss()

  // The dialog is built from whatever resultCallback returns, so it must be a context that can
  // host an AlertDialog.
  val context = handler.resultCallback()

  val alertDialogBuilder = AlertDialog.Builder(context).apply {
    // Set dialog message
    setMessage(response.promptData["message"] as String?)

    // Set positive button only if both its title and confirmButtonWebURL are present
    val confirmTitle = response.promptData["confirmButtonTitle"] as String?
    val confirmUrl = response.promptData["confirmButtonWebURL"] as String?
    if (confirmTitle != null && confirmUrl != null) {
      // Each button needs both a title and a URL; a missing or null value omits that button rather
      // than showing one that does nothing.
      setPositiveButton(confirmTitle, ConfirmLocateClickListener(handler, confirmUrl))
    }

    // Set negative button only if both its title and cancelButtonURL are present
    val cancelTitle = response.promptData["cancelButtonTitle"] as String?
    val cancelUrl = response.promptData["cancelButtonURL"] as String?
    if (cancelTitle != null && cancelUrl != null) {
      setNegativeButton(cancelTitle, ResolveSiteClickListener(handler, cancelUrl))
    }

    // Handle dialog dismissal
    setOnDismissListener(DialogDismissListener(handler))
  }

  // Create and show the dialog
  val dialog = alertDialogBuilder.create()
  // The reference is stored only after show, so a failure in create or show leaves the old,
  // already dismissed dialog in handler.dialog.
  dialog.show()

  // Update the reference to the shown dialog
  handler.dialog = dialog
}
