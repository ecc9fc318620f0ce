package app.dependencies

import activity.ActivityResultEvent
import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

// Passes on only cancelled results of request code 30 whose extras carry the "LoginActivity" key.
internal class LoginActivityResultFilter<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    /**
     * Each value is cast to ActivityResultEvent, so another type throws ClassCastException.
     */
    override suspend fun emit(value: T) {
        val result = value as ActivityResultEvent
        // A result with no data or no extras counts as not matching.
        if (result.requestCode == 30 && result.resultCode == Activity.RESULT_CANCELED && result.data?.extras?.containsKey("LoginActivity") == true) {
            downstream.emit(value)
        }
    }
}
