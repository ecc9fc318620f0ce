package app.location

import app.api.LocateSiteApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun locateSiteUpdateFunction(handler: LocateSiteSession): suspend (LocateSiteApiResponse) -> Unit = {
  // Ensure UI updates run on the Main thread
  withContext(Dispatchers.Main) {
    // Any existing dialog is dismissed and replaced here, so this must run on Main.
    updateLocationSwitchDialog(handler, it)
  }
}
