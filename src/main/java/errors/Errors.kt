@file:JvmName("ErrorsKt")

package errors

/** Turns whatever was thrown while calling the server into the [ApiError] the app shows. */
object Errors {
    @JvmStatic
    fun fromException(throwable: Throwable): ApiError = ExceptionError(throwable)
}

/** Kotlin spelling of [Errors.fromException]. */
fun Throwable.toApiError(): ApiError = Errors.fromException(this)
