package commands

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.bridge.ContentContext
import app.dialogs.ItemListDialog
import bridge.BridgeRegistry
import org.json.JSONObject
import renvitro.ContentUrl

/**
 * `dialog/alert` and `dialog/action`: a dialog with `title` and `message` and the choices in
 * `buttons` (JSON array or comma list). The page gets `{"button": index}` for the choice made
 * (-1 when an alert is cancelled). An alert shows up to three buttons (the first is the positive
 * one); an action sheet lists every choice.
 */
class DialogCommand(url: ContentUrl, activity: AppCompatActivity, callback: ContentContext) :
    BridgeCommand(url, activity, callback) {
    override suspend fun execute() {
        if (url.path == "/action") showActionSheet() else showAlert()
    }

    private fun showAlert() {
        val buttons = listParam("buttons").ifEmpty { listOf(activity.getString(android.R.string.ok)) }
        val builder = AlertDialog.Builder(activity)
            .setTitle(param("title"))
            .setMessage(param("message"))
            .setCancelable(true)
            .setOnCancelListener { answer(-1) }
        builder.setPositiveButton(buttons[0]) { _, _ -> answer(0) }
        buttons.getOrNull(1)?.let { builder.setNegativeButton(it) { _, _ -> answer(1) } }
        buttons.getOrNull(2)?.let { builder.setNeutralButton(it) { _, _ -> answer(2) } }
        builder.show()
    }

    /** The list dialog answers through the bridge registered for it, with the same `{"button": index}`. */
    private fun showActionSheet() {
        val buttons = listParam("buttons")
        if (buttons.isEmpty()) {
            fail("No buttons to choose from")
            return
        }
        ItemListDialog.show(
            activity.supportFragmentManager,
            buttons.toTypedArray(),
            param("title"),
            param("message"),
            BridgeRegistry.register(callback),
            callbackId?.toIntOrNull() ?: 0,
        )
    }

    private fun answer(button: Int) {
        respond(JSONObject().put("button", button))
    }
}
