package errors

/**
 * An error of an API call, as the app shows it: a [code], an optional [title] and a [message].
 * [ServerError] comes from the server's error envelope; [ExceptionError] from a local failure
 * (network, parsing). Code 9 from the server asks for a fresh location.
 */
open class ApiError(
    @JvmField val code: Int,
    @JvmField val title: String?,
    @JvmField val message: String?,
) {
    override fun equals(other: Any?): Boolean =
        other is ApiError && other.javaClass == javaClass &&
            code == other.code && title == other.title && message == other.message

    override fun hashCode(): Int = (code * 31 + (title?.hashCode() ?: 0)) * 31 + (message?.hashCode() ?: 0)

    override fun toString(): String = "${javaClass.simpleName}(code=$code, title=$title, message=$message)"

    companion object {
        /** The error code the server sends when it needs the device's current location. */
        const val CODE_LOCATION_REQUIRED = 9

        @JvmStatic
        fun from(throwable: Throwable): ApiError = Errors.fromException(throwable)
    }
}

/** An error envelope (`"error": {code, title, message}`) sent by the content server. */
class ServerError(code: Int, title: String, message: String) : ApiError(code, title, message)

/** A failure on the device's side; [cause] is what was thrown. */
class ExceptionError(@JvmField val cause: Throwable) :
    ApiError(0, null, cause.message ?: cause.javaClass.simpleName)
