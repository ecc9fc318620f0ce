package app.login

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.api.LoginApiResponse
import app.auth2.AppConfig
import app.dialogs.EncryptServiceDialog
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Offers to keep a temporary login on the device: shows [EncryptServiceDialog] over the current
 * activity with the login data ("d": the user key and token as JSON) and the login-token API URL
 * the login can be renewed at (the response's refresh URL, else the stored one).
 */
class EncryptedLoginOffer(
    private val cleaner: LoginCacheCleaner,
    private val response: LoginApiResponse,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = suspendCoroutineUninterceptedOrReturn<Any?> { cleaner.cacheStore.invoke(it) } as? FragmentActivity
            ?: return
        val loginTokenApi = response.refreshUrl
            ?: AppConfig.getGlobalPreferences().getString("refresh-user-api-url-${response.userKey}", null)
        val data = ObjectMapper().createObjectNode()
            .put("userKey", response.userKey)
            .put("token", response.token)
            .toString()
        withContext(Dispatchers.Main) {
            if (activity.isFinishing || activity.isDestroyed || activity.supportFragmentManager.isStateSaved) return@withContext
            val dialog = EncryptServiceDialog()
            dialog.arguments = Bundle().apply {
                putString("d", data)
                putString("loginTokenAPI", loginTokenApi)
            }
            dialog.show(activity.supportFragmentManager, TAG)
        }
    }

    companion object {
        const val TAG = "encrypt_service_dialog"
    }
}
