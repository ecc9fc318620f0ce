package app.content

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy

/**
 * States are compared by active index only, so a config change with an unchanged index is ignored.
 */
internal suspend fun InitCoroutine(owner: ContentPipelineController) {
    owner.pipelineStateFlow
            .distinctUntilChangedBy { state -> state.activePipelineIndex }
            .collectLatest { value -> InitCollectCoroutine(owner, value) }
}
