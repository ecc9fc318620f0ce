package app.miniapi

import android.content.Context
import app.content.ContentRequest
import org.json.JSONObject
import renvitro.ExternalLoginSupport

/** A call of the pages' mini API (the native side of their API calls): the method and its JSON arguments. */
class MiniApiCall(@JvmField val method: String, @JvmField val arguments: JSONObject)

/** One part of the mini API: answers the calls it knows with a JSON result, null for the others. */
fun interface MiniApiHandler {
    fun handle(call: MiniApiCall): JSONObject?
}

/** Runs each call through [handlers] in order; the first answer wins (the container lists a fallback last). */
class MiniApiExecutor(private val handlers: List<MiniApiHandler>) {
    fun execute(call: MiniApiCall): JSONObject? = handlers.firstNotNullOfOrNull { it.handle(call) }
}

/** `ping`: answers `{"ok": true}`, so a page can tell the mini API is there. */
class BasicMiniApiHandler : MiniApiHandler {
    override fun handle(call: MiniApiCall): JSONObject? =
        if (call.method == "ping") JSONObject().put("ok", true) else null
}

/** `openUrl {url}`: opens the URL in the tab on screen through [openUrl]; a call without a URL is an error. */
class ContentMiniApiHandler(
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val openUrl: (String) -> Unit,
) : MiniApiHandler {
    override fun handle(call: MiniApiCall): JSONObject? {
        if (call.method != "openUrl") return null
        val url = call.arguments.optString("url").takeIf { it.isNotEmpty() }
            ?: return JSONObject().put("error", "openUrl needs a url")
        openUrl(url)
        return JSONObject().put("ok", true)
    }
}

/** `loadContent {url}`: hands a content request for the URL to [submit]; an unparseable URL is an error. */
class RequestMiniApiHandler(
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val submit: (ContentRequest) -> Unit,
) : MiniApiHandler {
    override fun handle(call: MiniApiCall): JSONObject? {
        if (call.method != "loadContent") return null
        val url = call.arguments.optString("url").takeIf { it.isNotEmpty() }?.let(ExternalLoginSupport::create)
            ?: return JSONObject().put("error", "loadContent needs a valid url")
        submit(ContentRequest(url))
        return JSONObject().put("ok", true)
    }
}

/** Answers every call no other handler took with an error naming the method. */
class FallbackMiniApiHandler : MiniApiHandler {
    override fun handle(call: MiniApiCall): JSONObject? = JSONObject().put("error", "unsupported method: " + call.method)
}
