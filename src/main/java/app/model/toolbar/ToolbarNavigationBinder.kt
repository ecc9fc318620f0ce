package app.model.toolbar

import kotlin.coroutines.Continuation
import welbemex.kurogo.databinding.ToolbarBinding

/**
 * Applies the toolbar's content padding (pixels at the start and end of its title and navigation).
 */
class ToolbarNavigationBinder(private val binding: ToolbarBinding) : suspend (Any?) -> Unit {
    /** Java form of the decompiled lambda constructor; the continuation is unused. */
    constructor(binding: ToolbarBinding, continuation: Continuation<*>?) : this(binding)

    override suspend fun invoke(value: Any?) {
        val padding = value as Int
        binding.toolbar.setContentInsetsRelative(padding, padding)
    }
}
