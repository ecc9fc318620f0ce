/*
 * Shows a short toast of the string resource id, using contextForPrefs.
 */
package app.dependencies

import android.widget.Toast

internal class ShowToastAction(private val deps: KurogoComponents) {
    operator fun invoke(id: Int) {
        Toast.makeText(deps.contextForPrefs, id, Toast.LENGTH_SHORT).show()
    }
}
