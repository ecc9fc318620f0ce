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
            // The bottom inset is added to the current margin rather than replacing it, so each
            // call grows the margin further.
            bottomMargin += insets.bottom
        }
        // Reassigning layoutParams is what requests a new layout; mutating them alone does not.
        binding.root.layoutParams = layoutParams
    }
}
