package app.device

/**
 * The device id the content server gave this installation in its `X-Kurogo-Device` response
 * header (the latest one wins); null until a response has carried one.
 */
object DeviceRegistry {
    @JvmStatic
    @Volatile
    var device: String? = null
}
