package biometric

/**
 * Lazily builds what a [ChallengeIssuer] needs; kind 1 gives its [BiometricAvailability].
 */
class AvailabilityProvider(private val owner: Any, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        1 -> BiometricAvailability((owner as ChallengeIssuer).context)
        else -> throw IllegalArgumentException("AvailabilityProvider kind $kind")
    }
}
