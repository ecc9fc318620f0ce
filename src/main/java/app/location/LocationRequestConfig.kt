package app.location

/**
 * What a location request asks for: how accurate the fix must be and how far the device must move
 * before the next update is delivered (metres).
 */
data class LocationRequestConfig @JvmOverloads constructor(
    val accuracy: Accuracy = Accuracy.DEFAULT,
    val displacement: Float = 0f,
)

/** How accurate a requested fix must be; each level trades accuracy for power. */
enum class Accuracy {
    DEFAULT,
    BALANCED,
    LOW,
    PASSIVE,
}
