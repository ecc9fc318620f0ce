package app.content

import kotlinx.coroutines.flow.collectLatest

/**
 * Each new state is shown (a state flow: only changed ones): new tabs (a site switch, a login tab) as
 * well as a new active index.
 */
internal suspend fun InitCoroutine(owner: ContentPipelineController) {
    owner.pipelineStateFlow
            .collectLatest { value -> InitCollectCoroutine(owner, value) }
}
