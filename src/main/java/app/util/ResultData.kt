package app.util

import android.content.Intent

/** The result an activity returned for a request code. */
data class ResultData(val requestCode: Int, val resultCode: Int, val data: Intent?)
