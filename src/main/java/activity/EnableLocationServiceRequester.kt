/*
 * Asks the user to confirm in a non-cancelable dialog. On OK it opens the system location settings
 * with startActivityForResult and suspends until a result with the matching request code arrives
 * on activityResult. Afterwards it reports whether the given provider is enabled. dialogJob is the
 * shared state: the first caller creates the CompletableDeferred and shows the dialog, and later
 * callers join it while it is set. Either button clears the field and completes the deferred,
 * which releases all waiters.
 */
package activity

import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.location.SettingsFunction
import android.app.Activity
import welbemex.kurogo.R

/**
 * Asks the user to turn location services on: the "this app wants to change your settings" dialog,
 * then, on OK, the system location settings. Concurrent callers share one dialog.
 */
class EnableLocationServiceRequester(
    private val activityResult: Flow<ActivityResultEvent?>,
    private val activityProvider: suspend () -> Activity
) {

    /**
     * This is non-null while a dialog or the settings screen is pending. It is reset to null
     * before completion, so a caller arriving afterwards opens a fresh dialog.
     */
    private var dialogJob: CompletableDeferred<Unit>? = null

    private suspend fun requestEnableLocationServiceInSettings() {
        val activity = activityProvider()
        val requestCode: Int = activity.resources.getInteger(R.integer.REQUEST_CODE_LOCATION_SETTINGS)
        val resultFlow = activityResult
            .filterNotNull()
            .filter { it.requestCode == requestCode }
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)

        activity.startActivityForResult(
            intent,
            requestCode
        )

        // Suspends until the matching result arrives. The flow is cold, so collection starts here,
        // after the settings screen was launched.
        resultFlow.first()
    }

    suspend fun enableLocationService(
        locationManager: LocationManager,
        provider: String
    ): Boolean {

        coroutineScope {
            // a dialog that is already showing is awaited instead of opening another one
            val dialogWaiter = dialogJob ?: run {
                val completion = CompletableDeferred<Unit>()
                dialogJob = completion
                val activity = activityProvider()
                val dialog = AlertDialog.Builder(activity).apply {
                    setTitle(R.string.this_app_wants_to_change_your_settings)
                    setMessage(R.string.the_settings_app_will_open_as_soon_as_you_click_ok)
                    setPositiveButton(R.string.ok) { _, _ ->
                        launch(start = CoroutineStart.UNDISPATCHED) {
                            try {
                                requestEnableLocationServiceInSettings()
                            } finally {
                                dialogJob = null
                                completion.complete(Unit)
                            }
                        }
                    }
                    setNegativeButton(R.string.cancel) { _, _ ->
                        dialogJob = null
                        completion.complete(Unit)
                    }
                    setCancelable(false)
                }
                // The dialog is shown on the main dispatcher because the caller may be running
                // elsewhere.
                launch(Dispatchers.Main) {
                    dialog.create().show()
                }
                completion
            }
            // Both the creating caller and later callers wait here. coroutineScope also waits for
            // its launched children, which are the show and the settings request.
            dialogWaiter.join()
        }
        // This is read after the dialog finishes, so Cancel, or leaving the settings with the
        // provider still off, yields false.
        return locationManager.isProviderEnabled(provider)
    }
}
