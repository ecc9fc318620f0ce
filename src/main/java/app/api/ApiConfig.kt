package app.api

/**
 * Process-wide settings of the API layer, set by the dependency container when it is built: what
 * describes the device, and the handlers the API code hands login redirects, errors,
 * re-authentication and failures to.
 */
object ApiConfig {
    /** Describes the device to the server (the container's DeviceInfoProvider). */
    @JvmStatic
    @Volatile
    var deviceInfoProvider: Any? = null

    @JvmField
    val hooks = Hooks()

    /** The container's handlers; each one replaces the one an earlier container set. */
    class Hooks {
        @Volatile
        var loginRedirectHandler: Function<*>? = null

        @Volatile
        var errorHandler: Function<*>? = null

        @Volatile
        var reauthenticationHandler: ReauthenticationHandler? = null

        @Volatile
        var failureHandler: Function<*>? = null
    }
}

/**
 * What the API code does when the server asks for a new sign-in: [reauthenticate] starts it,
 * [onFinished] is told when it is over.
 */
class ReauthenticationHandler(
    @JvmField val reauthenticate: Function<*>,
    @JvmField val onFinished: Function<*>,
)
