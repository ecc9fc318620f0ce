package app.binding

import app.content.MultiContentPresenter
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Runs [script] in the page on screen (the presenter's shown tab content). */
class JavaScriptEvaluationJob(
    private val presenter: MultiContentPresenter,
    private val script: String,
) : suspend (CoroutineScope) -> Unit {
    /** Java form of the decompiled lambda constructor; the continuation is unused. */
    constructor(presenter: MultiContentPresenter, script: String, continuation: Continuation<*>?) : this(presenter, script)

    override suspend fun invoke(scope: CoroutineScope) {
        presenter.contentStore.evaluateJavaScript(script)
    }
}
