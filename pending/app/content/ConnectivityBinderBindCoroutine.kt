package app.content

import android.view.ViewGroup
import androidx.core.graphics.Insets
import app.databinding.ConnectivityBinding

/**
 * Coroutine generated from `ConnectivityMessageViewModelBinder::bind`.
 */
class ConnectivityBinderBindCoroutine(
    val binding: ConnectivityBinding,
) {
    suspend operator fun invoke(insets: Insets) {
        val layoutParams = (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The bottom inset is added to the current margin rather than replacing it, so each
            // call grows the margin further.
            bottomMargin += insets.bottom
        }
        // Reassigning layoutParams is what requests a new layout; mutating them alone does not.
        binding.root.layoutParams = layoutParams
    }
}
