package app.content

import android.view.ViewGroup
import androidx.core.graphics.Insets
import welbemex.kurogo.databinding.ConnectivityBinding
import kotlin.coroutines.Continuation

/**
 * Coroutine generated from `ConnectivityMessageViewModelBinder::bind`.
 */
class ConnectivityBinderBindCoroutine(
    val binding: ConnectivityBinding,
) : suspend (Any?) -> Unit {
    /** Java form of the decompiled lambda constructor; the continuation is unused. */
    constructor(binding: ConnectivityBinding, continuation: Continuation<*>?) : this(binding)

    override suspend fun invoke(value: Any?) = invoke(value as Insets)

    suspend operator fun invoke(insets: Insets) {
        val layoutParams = (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The bottom margin is set to the bottom inset rather than added to, so repeated
            // calls keep it matching the current inset.
            bottomMargin = insets.bottom
        }
        // Reassigning layoutParams is what requests a new layout; mutating them alone does not.
        binding.root.layoutParams = layoutParams
    }
}
