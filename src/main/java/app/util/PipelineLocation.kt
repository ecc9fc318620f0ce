package app.util

import app.content.PipelineState
import app.pipeline.ContentRequestHolder

/** The active pipeline of this state (where the content currently is), or null when none is active. */
fun PipelineState.toLocation(): ContentRequestHolder? = pipelines.getOrNull(activePipelineIndex)
