/*
 * canHandleContentRequest accepts valid, open content flagged for an external browser.
 * onHandleContentRequest returns Handled at once and does its work on a GlobalScope coroutine
 * after getting an activity from contentProvider. The value of _renvitro_nativebrowser picks a
 * branch: external_app tries a native app before the browser, external_embedded opens a custom tab
 * bound through CustomTabsConnection, and the internal values stop. If that parameter is missing
 * or unknown, content flagged "1" goes to the system browser. Other content goes there only when
 * its extension maps to a MIME type outside UriUtils.EXCLUDE_TYPES.
 */
package content.renvitro

import kotlinx.coroutines.GlobalScope
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.browser.customtabs.CustomTabsIntent
import config.getCustomTabsToolbarColor
import app.content.ContentRequest
import extensions.GifDrawableEncoder
import dependencies.ExternalLinkResolver
import androidx.appcompat.app.AppCompatActivity
import handler.ContentRequestHandler
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import welbemex.kurogo.application.KurogoApplication
import navigation.ActivityLauncher
import navigation.CustomTabsLifecycleCallbacks
import result.ContentResult as ContentRequestResult
import support.CookieHeaders
import ui.UiNavigator
import app.ui.UriUtils
import app.login.CustomTabsConnection

/**
 * Opens URLs flagged with _renvitro_externalbrowser=1 outside the in-app view: a native app, a
 * custom tab or the system browser, chosen by _renvitro_nativebrowser.
 */
class ExternalBrowserRenviTroContentRequestHandler(
    coroutineScope: GlobalScope,
    private val contentProvider: suspend () -> AppCompatActivity,
    private val externalLinkResolver: ExternalLinkResolver,
) : ContentRequestHandler {
    /**
     * The GlobalScope is kept as a CoroutineScope, so launched work outlives any single screen.
     */
    private val coroutineScope: CoroutineScope = coroutineScope

    override fun canHandleContentRequest(contentRequest: ContentRequest): Boolean {
        val renviTro = contentRequest.content
        // All three checks must hold. A flag value other than exactly "1", such as "true", is
        // rejected.
        val result = renviTro.isValid && renviTro.isOpen && renviTro.getParam("_renvitro_externalbrowser") == "1"
        Timber.d("canHandleContentRequest: $result")
        return result
    }

    override fun onHandleContentRequest(contentRequest: ContentRequest): ContentRequestResult {
        CookieHeaders.onHandle(this, contentRequest)
        // Everything below runs asynchronously. Handled is returned before anything opens, and a
        // failure inside never reaches the returned result.
        coroutineScope.launch {
            // contentProvider is a suspend call, so the coroutine can wait here until an activity
            // is supplied.
            val activity = contentProvider()
            val renviTro = contentRequest.content
            // The color is fetched for every branch, though only external_embedded reads it.
            val color = externalLinkResolver.getCustomTabsToolbarColor()
            Timber.d("open external type")
            if (renviTro.hasParam("_renvitro_nativebrowser")) {
                when (renviTro.getParam("_renvitro_nativebrowser")) {
                    "external_app" -> {
                        // Without _renvitro_nativeappreference the native attempt is skipped, and
                        // the URL goes straight to launchActivityForUrl at the end of this branch.
                        if (renviTro.hasParam("_renvitro_nativeappreference")) {
                            Timber.i("open native type")
                            // When canHandleUri returns true, the coroutine ends here with nothing
                            // further started. When it returns false, a plain ACTION_VIEW intent
                            // is tried instead.
                            if (ActivityLauncher.canHandleUri(activity, renviTro)) {
                                return@launch
                            } else {
                                // Any exception from building the URI or from startActivity, such
                                // as no matching activity, is only logged. Control then falls
                                // through to the browser launch below.
                                try {
                                    val uri: Uri = renviTro.uri()
                                    val nativeIntent = Intent(Intent.ACTION_VIEW, uri)
                                    activity.startActivity(nativeIntent)
                                    return@launch
                                } catch (e: Exception) {
                                    Timber.d("Exception in openNativeType: $e")
                                }
                            }
                        }
                        UiNavigator.launchActivityForUrl(activity, renviTro.url())
                        return@launch
                    }

                    "external_embedded" -> {
                        val navigateUrl = renviTro.url()
                        Timber.d("new tab: $navigateUrl")
                        // A new connection is made for each request. The registered lifecycle
                        // callbacks receive both the activity and this connection.
                        val customTabActivityHelper = CustomTabsConnection()
                        customTabActivityHelper.bindToService(activity)
                        KurogoApplication.instance.registerActivityLifecycleCallbacks(
                            CustomTabsLifecycleCallbacks(activity, customTabActivityHelper)
                        )
                        // The resolver's color wins. The resource color is used only when the
                        // resolver returns null.
                        val toolbarColor = color ?: activity.resources.getColor(2131099719)
                        val customTabsSetup = CustomTabsIntent.Builder().setToolbarColor(toolbarColor)
                        customTabsSetup.setShowTitle(true)
                        val customTabsConfig = customTabsSetup.build()
                        val intent = customTabsConfig.intent
                        Timber.d("open tab")
                        val uri = Uri.parse(navigateUrl)
                        // If getCustomTabsPackage returns null, the URL opens through
                        // launchActivityForUrl. Otherwise the intent is pinned to that package,
                        // given the parsed URI and started with the builder's animation bundle.
                        val packageName =
                            GifDrawableEncoder.getCustomTabsPackage(activity)

                        if (packageName == null) {
                            UiNavigator.launchActivityForUrl(activity, navigateUrl)
                            Timber.d("fallback to system browser for login!")
                        } else {
                            intent.setPackage(packageName)
                            intent.data = uri
                            activity.startActivity(intent, customTabsConfig.startAnimationBundle)
                        }

                        return@launch
                    }

                    "internal", "internal_page" -> {
                        // Internal options open nothing here
                        return@launch
                    }
                }
            }
            val dotExtension: String
            // A flag of "1" sends the URL to the system browser and ends the coroutine. Only other
            // values reach absoluteUrl and the MIME check below. After canHandleContentRequest has
            // passed the flag is "1", so that check is reached only by content that skipped it.
            val fullUrl: String = if ("1" == renviTro.getParam("_renvitro_externalbrowser")) {
                Timber.d("calling external browser")
                UiNavigator.launchActivityForUrl(activity, renviTro.url())
                return@launch
            } else {
                renviTro.absoluteUrl()
            }

            val mimeType: String?
            val mtm: MimeTypeMap = MimeTypeMap.getSingleton()
            // For example, an absolute URL ending in report.pdf gives "pdf". If the map knows that
            // type and its lowercase form is not in EXCLUDE_TYPES, the browser opens. An empty
            // extension, an unknown type or an excluded type ends the coroutine with nothing
            // opened.
            dotExtension = MimeTypeMap.getFileExtensionFromUrl(fullUrl)
            if (!TextUtils.isEmpty(dotExtension)) {
                mimeType = mtm.getMimeTypeFromExtension(dotExtension)
                if (!TextUtils.isEmpty(mimeType) && !UriUtils.EXCLUDE_TYPES.contains(mimeType!!.lowercase(Locale.getDefault()))) {
                    Timber.d("type guess? $mimeType")
                    Timber.d("calling external browser")
                    UiNavigator.launchActivityForUrl(activity, renviTro.url())
                    return@launch
                }
            }
        }
        // Handled is returned for every branch, including the internal values that open nothing.
        return ContentRequestResult.Handled
    }

    companion object {
        init {
            "ExternalBrowserRenviTroContentRequestHandler".take(23)
        }
    }
}
