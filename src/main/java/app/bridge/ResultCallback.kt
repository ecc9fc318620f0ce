package app.bridge

import android.content.Intent

/** Receives the result of an activity started for a page's JavaScript command. */
fun interface ResultCallback {
    fun onResult(data: Intent?, resultCode: Int)
}
