/*
 * Publishes the given pipelines as a new state with the first one active.
 */
package app.content

import java.util.ArrayList

internal suspend fun UpdateConfigsCoroutine(owner: MultiContent, configs: ArrayList<app.pipeline.ContentCache>) {
    owner.pipelineStates.emit(PipelineState(configs, 0))
}
