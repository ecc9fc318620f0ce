package collections

import android.net.Uri

/** A file chooser the chrome client has open: where a camera capture is written, if one was offered. */
data class ChooserContext(@JvmField val cameraOutput: Uri?)
