/*
 * Runs the pipeline update for one state in a fresh coroutine scope.
 */
package app.content

import kotlinx.coroutines.coroutineScope

internal suspend fun InitCollectCoroutine(owner: ContentPipelineController, value: PipelineState) {
    coroutineScope {
        pipelineUpdateJob(owner = owner, value = value)
    }
}
