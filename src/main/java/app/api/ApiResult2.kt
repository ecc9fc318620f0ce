package app.api

/**
 * The progress of one API request as its job reports it: [Loading] (a refresh began),
 * [Requesting] (sent), [Received] (the raw JSON is in), then [SuccessResult] with the parsed
 * value, or [Failure].
 */
abstract class ApiResult2<T> : ResponseBase<T>() {
    class Loading<T> : ApiResult2<T>() {
        override fun toString() = "Loading"
    }

    class Requesting<T> : ApiResult2<T>() {
        override fun toString() = "Requesting"
    }

    class Received<T>(@JvmField val json: String) : ApiResult2<T>() {
        override fun toString() = "Received(${json.length} chars)"
    }

    class Failure<T> : ApiResult2<T>() {
        override fun toString() = "Failure"
    }
}

/** The parsed [value] of a request that succeeded (or of its cached answer). */
data class SuccessResult<T>(@JvmField val value: T) : ApiResult2<T>()
