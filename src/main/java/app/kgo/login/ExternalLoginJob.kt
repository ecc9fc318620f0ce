package app.kgo.login

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import app.auth2.AppConfig
import dependencies.LoginTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import renvitro.ContentUrl
import timber.log.Timber
import kotlin.coroutines.Continuation

/**
 * Runs one external login: asks for the login-token URL ([LoginTracker]), keeps the page the login
 * was started from (`_kgologin_from_url` in the app preferences, for the return), opens the login
 * link in a Custom Tab (or the browser when no Custom Tabs service is there) and shows the login
 * splash. The login comes back through the app's scheme (`<scheme>://kgologin_return`). When
 * nothing can open the link, the presenter is freed for the next login.
 */
class ExternalLoginJob(
    private val presenter: ExternalLoginContentPresenter,
    private val loginRenviTro: ContentUrl,
    private val context: Context,
    private val loginTracker: LoginTracker?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loginTracker?.onLoginStarted(loginRenviTro)
        val from = loginRenviTro.getParam("_kgologin_from_url") ?: presenter.loginNavigator?.invoke()?.urlString
        val editor = AppConfig.getPreferences().edit()
        if (from != null) editor.putString("_kgologin_from_url", from) else editor.remove("_kgologin_from_url")
        editor.apply()
        val url = loginRenviTro.urlString
        if (url == null) {
            release()
            return
        }
        val activity = presenter.activityLifecycleMonitor.getActivity()
        val opened = withContext(Dispatchers.Main) {
            try {
                val uri = Uri.parse(url)
                val customTabsPackage = CustomTabsClient.getPackageName(activity, null)
                if (customTabsPackage != null) {
                    val customTabsIntent = CustomTabsIntent.Builder().build()
                    customTabsIntent.intent.setPackage(customTabsPackage)
                    customTabsIntent.launchUrl(activity, uri)
                } else {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
                presenter.activityResultHandler?.invoke()
                true
            } catch (e: ActivityNotFoundException) {
                Timber.w(e, "Nothing can open the login link %s", url)
                false
            }
        }
        if (!opened) release()
    }

    private fun release() {
        synchronized(presenter) { presenter.loginInProgress = false }
    }
}
