package app.lock

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The app lock: per-authority lock settings and the lock state derived from them.
 */
interface AppLock : security.AppLockSettings {
    /** One authority's (user key's) lock settings; [timeoutMillis] holds the stored seconds. */
    class AuthorityEntry(
        @JvmField val authority: String,
        @JvmField val timeoutMillis: Long,
        @JvmField val biometricRequired: Boolean,
        @JvmField val invalidateOnBiometricChange: Boolean,
    ) {
        override fun equals(other: Any?): Boolean =
            other is AuthorityEntry && authority == other.authority && timeoutMillis == other.timeoutMillis &&
                biometricRequired == other.biometricRequired &&
                invalidateOnBiometricChange == other.invalidateOnBiometricChange

        override fun hashCode(): Int =
            ((authority.hashCode() * 31 + timeoutMillis.hashCode()) * 31 + biometricRequired.hashCode()) * 31 +
                invalidateOnBiometricChange.hashCode()

        override fun toString(): String =
            "AuthorityEntry(authority=$authority, timeout=$timeoutMillis, biometricRequired=$biometricRequired, " +
                "invalidateOnBiometricChange=$invalidateOnBiometricChange)"
    }

    /** Whether the app is locked, and for which authorities. */
    sealed class LockState {
        object Unlocked : LockState() {
            override fun toString(): String = "Unlocked"
        }

        class Locked(
            @JvmField val authorities: List<String>,
            @JvmField val biometricRequired: Boolean,
            @JvmField val invalidateOnBiometricChange: Boolean,
        ) : LockState() {
            /** The signed-out dialog's name for [biometricRequired]. */
            @JvmField
            val anyEntryBiometric: Boolean = biometricRequired

            override fun equals(other: Any?): Boolean =
                other is Locked && authorities == other.authorities && biometricRequired == other.biometricRequired &&
                    invalidateOnBiometricChange == other.invalidateOnBiometricChange

            override fun hashCode(): Int =
                (authorities.hashCode() * 31 + biometricRequired.hashCode()) * 31 + invalidateOnBiometricChange.hashCode()

            override fun toString(): String =
                "Locked(authorities=$authorities, biometricRequired=$biometricRequired, " +
                    "invalidateOnBiometricChange=$invalidateOnBiometricChange)"
        }
    }

    val state: MutableStateFlow<*>

    /** The shortest lock timeout in milliseconds, null when no authority asks for a lock. */
    val timeoutFlow: StateFlow<*>

    fun saveAuthority(authorityEntry: AuthorityEntry)

    fun removeAuthority(kgoAuthority: String)

    /** Recomputes the state from the stored settings: Locked when any authority asks for a lock. */
    fun refreshState()

    /** The lock was passed: the state is Unlocked until the next [refreshState]. */
    fun lock()

    fun isBiometricRequired(): Boolean
}
