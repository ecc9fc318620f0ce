package app.kgo.login

import android.content.Context
import app.content.ContentRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loginparams.LoginParamsHandler
import loginui.LoginUiSupport
import presenters.PresenterFactory
import requesthandler.RequestHandler
import result.ContentResult
import timber.log.Timber
import welbemex.kurogo.login.EncryptServiceV23

/**
 * Takes an external login link when a login kept on the device (EncryptServiceV23) can stand in
 * for it: the biometric challenge UI ([PresenterFactory]) asks for the user; a passed challenge
 * renews the kept login through [loginParamsHandler] ([UrlHandlingLambda]), a declined one goes on
 * with the login link ([LoginUrlLambda]).
 */
class LoginPresenter(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    @JvmField val loginParamsHandler: LoginParamsHandler,
    private val presenterFactory: PresenterFactory?,
) : RequestHandler {
    override fun canHandle(contentRequest: ContentRequest): Boolean {
        val url = contentRequest.url
        return presenterFactory != null && url.isValid && url.hasParam("_kgologin_action") &&
            !LoginUiSupport.isInternalLogin(url) && EncryptServiceV23.renewUrl() != null
    }

    override fun handle(contentRequest: ContentRequest): ContentResult {
        val factory = presenterFactory ?: return ContentResult.Unhandled(contentRequest)
        val renewUrl = EncryptServiceV23.renewUrl() ?: return ContentResult.Unhandled(contentRequest)
        val exitUrl = contentRequest.url.urlString ?: return ContentResult.Unhandled(contentRequest)
        @Suppress("UNCHECKED_CAST")
        val onSuccess = UrlHandlingLambda(this, 0) as (String) -> Unit
        @Suppress("UNCHECKED_CAST")
        val onFailure = LoginUrlLambda(exitUrl, contentRequest, this) as (String) -> Unit
        coroutineScope.launch {
            try {
                val host = factory.createLoginHost(renewUrl, onSuccess, onFailure)
                withContext(Dispatchers.Main) { host.startChallenge() }
            } catch (e: Exception) {
                Timber.w(e, "The kept login could not be offered; going on with %s", exitUrl)
                onFailure(exitUrl)
            }
        }
        return ContentResult.Handled
    }
}
