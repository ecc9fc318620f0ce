/*
 * Forwards the navigator stack size of the current pipeline location, and restarts on every new
 * pipeline state.
 */
package app.content

import kotlinx.coroutines.ExperimentalCoroutinesApi
import app.util.toLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

@OptIn(ExperimentalCoroutinesApi::class)
class StackSizeLoader(private val parent: MultiContentPresenter) {
    val stackFlow: Flow<Int> = channelFlow {
        parent.contentPipeline.pipelineState.collectLatest {
            // States without a location, navigator or stackSize flow send nothing.
            it.toLocation()?.navigator?.stackSize?.collectLatest { size ->
                send(size)
            }
        }
    }
}
