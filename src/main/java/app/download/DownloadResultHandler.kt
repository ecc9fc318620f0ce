package app.download

import android.content.Context
import app.resources.ResourceProvider

/** What a finished download needs to open its file: the context to start the viewer and the app's strings. */
class DownloadResultHandler(
    @JvmField val context: Context,
    @JvmField val resourceProvider: ResourceProvider?,
) {
    @JvmField val appContext: Context = context.applicationContext ?: context
}
