package app.api

/** A loaded answer of any type: the [SuccessResult] step of a request's progress (ResponseMapCollector's name). */
typealias LoadedResponse = SuccessResult<*>
