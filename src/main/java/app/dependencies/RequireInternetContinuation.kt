/*
 * Waits for an activity and builds a non-cancelable no-connection dialog. It shows the dialog for
 * each incoming non-connected state and dismisses it once the states stop.
 */
package app.dependencies

import android.app.AlertDialog
import welbemex.kurogo.R
import connectivity.ConnectivityState as ConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.takeWhile

class RequireInternetContinuation(
    private val dependencies: EntryPointDependencies
) {
    private class InternetDialogCollector(private val dialog: AlertDialog) : FlowCollector<ConnectionState> {
        /**
         * Called for every state before the first Connected one, so a dialog closed by a button
         * comes back on the next such state.
         */
        override suspend fun emit(value: ConnectionState) {
            dialog.show()
        }
    }

    suspend operator fun invoke(scope: CoroutineScope) {
        with(dependencies) {
            val context = activityProvider.awaitActivity()

            val dialog = AlertDialog.Builder(context).setTitle(
                R.string.no_connection_title
            ).setCancelable(false).setMessage(
                R.string.no_connection_text
            ).setPositiveButton(
                R.string.ok
            ) { _, _ -> context.finish() }.setNegativeButton(
                android.R.string.cancel
            ) { _, _ -> }.create()

            // Keeps showing the dialog until the connection state becomes Available.
            connectionStates.takeWhile { it !is ConnectionState.Connected }.collect(InternetDialogCollector(dialog))

            // Reached once a Connected state arrives, or when the flow completes before one does.
            dialog.dismiss()
        }
    }
}
