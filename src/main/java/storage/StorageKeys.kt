package storage

/**
 * Preference keys of the encrypted-login store: [keyFor] names a user's entry (the login-token API
 * URL); the same key with the "EncryptServiceV23" prefix holds the encrypted login.
 */
object StorageKeys {
    @JvmStatic
    fun keyFor(userKey: String?): String = "encrypted-login-$userKey"

    @JvmStatic
    fun encryptedKeyFor(userKey: String?): String = "EncryptServiceV23" + keyFor(userKey)
}
