package app.login

import app.auth2.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Drops the stored logout token of [userKey] ("logout-token-<userKey>", as LoginSessionHandler
 * writes it) when it cannot be used.
 */
class ClearLogoutTokenCoroutine(
    private val userKey: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            AppConfig.getGlobalPreferences().edit().remove(String.format("logout-token-%s", userKey)).commit()
        }
    }
}
