package app.errors

import android.app.Activity
import android.app.AlertDialog
import app.resources.ResourceProvider
import errors.ApiError
import errors.toApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import welbemex.kurogo.R

/**
 * Hands an error of a content or API request to the user: a dialog on the current activity with
 * the error's title and message, and a "try again" button when a retry is offered. Without an
 * activity the error is only logged.
 */
class ContentRequestErrorHandler(
    private val resourceProvider: ResourceProvider,
    private val activity: suspend () -> Activity?,
) {
    suspend operator fun invoke(tryAgain: (() -> Unit)?, error: Throwable) = handle(error.toApiError(), tryAgain)

    suspend fun handle(error: Throwable, tryAgain: (() -> Unit)? = null) = handle(error.toApiError(), tryAgain)

    suspend fun handle(error: ApiError, tryAgain: (() -> Unit)? = null) {
        Timber.w("request error: %s", error)
        val current = activity() ?: return
        withContext(Dispatchers.Main) {
            if (current.isFinishing) return@withContext
            val builder = AlertDialog.Builder(current)
                .setTitle(error.title?.takeIf { it.isNotBlank() } ?: resourceProvider.getString(R.string.api_error_title))
                .setMessage(error.message)
                .setPositiveButton(android.R.string.ok, null)
            if (tryAgain != null) {
                builder.setNeutralButton(resourceProvider.getString(R.string.api_try_again)) { _, _ -> tryAgain() }
            }
            builder.show()
        }
    }
}
