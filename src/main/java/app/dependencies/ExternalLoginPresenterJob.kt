package app.dependencies

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Runs the content-source flow through the mapping helpers; the second argument is passed as zero.
 */
internal class ExternalLoginPresenterJob(private val deps: KurogoComponents) {
    /** The form AppActionProvider kind 2 (Java) builds it in; the continuation is taken and ignored. */
    constructor(deps: KurogoComponents, @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?) : this(deps)

    suspend operator fun invoke() {
        val mapFlow = deps.contentSourceFlow()
        // Wraps the source flow before handing it on; names are kept as they stand.
        mapFlow.filterNotNull().first()
    }
}
