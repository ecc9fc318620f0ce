package welbemex.kurogo.login

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import app.auth2.AppConfig
import com.fasterxml.jackson.databind.ObjectMapper
import storage.StorageKeys
import timber.log.Timber
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * Keeps a login on the device, encrypted (the encrypted-login offer of [app.dialogs.EncryptServiceDialog]
 * starts it): the extra "EncryptServiceV23" holds the login data (JSON with userKey and token),
 * "loginTokenAPI" the URL the login is renewed at. The token is encrypted with an AES key kept in
 * the AndroidKeyStore; the global preferences get the URL under [StorageKeys.keyFor] and the
 * encrypted token under [StorageKeys.encryptedKeyFor] (LoginCacheCleaner removes both).
 */
class EncryptServiceV23 : Service() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            val data = intent?.getStringExtra(EXTRA_DATA)
            val loginTokenApi = intent?.getStringExtra(EXTRA_LOGIN_TOKEN_API)
            if (data != null) {
                store(data, loginTokenApi)
            } else {
                Timber.w("EncryptServiceV23 started without login data")
            }
        } catch (e: Exception) {
            Timber.e(e, "EncryptServiceV23: the login could not be kept")
        } finally {
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun store(data: String, loginTokenApi: String?) {
        val node = ObjectMapper().readTree(data)
        val userKey = node.get("userKey")?.takeIf { !it.isNull }?.asText()
            ?: throw IllegalArgumentException("login data without userKey")
        val token = node.get("token")?.takeIf { !it.isNull }?.asText() ?: ""
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey())
        val encrypted = cipher.doFinal(token.toByteArray(Charsets.UTF_8))
        val stored = Base64.encodeToString(cipher.iv, Base64.NO_WRAP) + ":" + Base64.encodeToString(encrypted, Base64.NO_WRAP)
        AppConfig.getGlobalPreferences().edit()
            .putString(StorageKeys.keyFor(userKey), loginTokenApi ?: "")
            .putString(StorageKeys.encryptedKeyFor(userKey), stored)
            .apply()
        Timber.d("EncryptServiceV23: login of %s kept", userKey)
    }

    private fun getOrCreateKey(): SecretKey {
        val keyStore = KeyStore.getInstance(KEYSTORE).apply { load(null) }
        (keyStore.getKey(KEY_ALIAS, null) as? SecretKey)?.let { return it }
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE)
        generator.init(
            KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build(),
        )
        return generator.generateKey()
    }

    companion object {
        /**
         * The renewal call of a kept login: its login-token API URL with the decrypted token as
         * `_kgologin_token` (the first user that has one), or null when none is kept or readable.
         */
        @JvmStatic
        fun renewUrl(): String? {
            val preferences = AppConfig.getGlobalPreferences()
            val prefix = StorageKeys.keyFor("")
            for ((key, value) in preferences.all) {
                if (!key.startsWith(prefix) || value !is String || value.isEmpty()) continue
                val userKey = key.removePrefix(prefix)
                val stored = preferences.getString(StorageKeys.encryptedKeyFor(userKey), null) ?: continue
                val token = try {
                    decrypt(stored)
                } catch (e: Exception) {
                    Timber.w(e, "The kept login of %s cannot be read", userKey)
                    continue
                }
                val separator = if (value.contains('?')) '&' else '?'
                return value + separator + "_kgologin_token=" + android.net.Uri.encode(token)
            }
            return null
        }

        private fun decrypt(stored: String): String {
            val (iv, encrypted) = stored.split(':', limit = 2).map { Base64.decode(it, Base64.NO_WRAP) }
            val keyStore = KeyStore.getInstance(KEYSTORE).apply { load(null) }
            val key = keyStore.getKey(KEY_ALIAS, null) as SecretKey
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, key, javax.crypto.spec.GCMParameterSpec(128, iv))
            return String(cipher.doFinal(encrypted), Charsets.UTF_8)
        }

        const val EXTRA_DATA = "EncryptServiceV23"
        const val EXTRA_LOGIN_TOKEN_API = "loginTokenAPI"
        private const val KEYSTORE = "AndroidKeyStore"
        private const val KEY_ALIAS = "EncryptServiceV23"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
    }
}
