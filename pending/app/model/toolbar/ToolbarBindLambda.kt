package app.model.toolbar

import databinding.ToolbarBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.stateIn
import app.binding.factory.NavigationClicksFlow
import welbemex.kurogo.content.viewbinding.collectIn

class ToolbarBindLambda(
    private val viewModel: ToolbarViewModel,
    private val scope: CoroutineScope,
    private val binding: ToolbarBinding
) {
    /**
     * Clicks are collected only after the navigation state holds a value, so no click ever sees an
     * empty state.
     */
    suspend operator fun invoke() {
        // Suspends until the first navigation value is available
        val navigation = viewModel.merge.stateIn(scope)
        // Each navigation click runs the action of the latest navigation value
        NavigationClicksFlow(binding.toolbar).collectIn(scope) {
            navigation.value.action()
        }
    }
}
