package app.content

import app.bridge.ContentContext
import app.module.ModuleInfo
import app.web.UrlTarget
import http.HttpRequest
import renvitro.ContentUrl
import renvitro.ExternalLoginSupport

/**
 * A pipeline's own request: show [target] in [module]'s pipeline (for [requestSource], such as its
 * home), or [inner] instead when one is given. Submitting it restarts the pipeline's stack.
 */
class ContentRequestWithFallback @JvmOverloads constructor(
    @JvmField val module: ModuleInfo,
    @JvmField val target: ContentUrl,
    @JvmField val requestSource: RequestSource,
    @JvmField val inner: ContentRequest? = null,
    callback: ContentContext? = null,
) : ContentRequest(
    inner?.url ?: target,
    inner?.http ?: HttpRequest(target.urlString ?: target.url ?: ""),
    null,
    callback ?: inner?.callback,
    if (requestSource == RequestSource.Home) Source.TAB else Source.APP,
) {
    /** Java form of the default arguments: a [UrlTarget], null meaning the default. */
    constructor(
        module: ModuleInfo,
        target: UrlTarget,
        requestSource: RequestSource,
        inner: ContentRequest?,
        callback: ContentContext?,
        mask: Int,
    ) : this(module, parse(target.url), requestSource, inner, callback)

    override fun getHandler(): ContentUrl? = inner?.getHandler() ?: target

    override fun toString(): String = "ContentRequestWithFallback(${module.id}, ${target.urlString}, $requestSource)"

    companion object {
        private fun parse(url: String): ContentUrl =
            ExternalLoginSupport.parse(url) ?: throw IllegalArgumentException("Not a content URL: $url")

        /** The request that starts [module]'s pipeline at its home URL; null without one. */
        @JvmStatic
        fun home(module: ModuleInfo): ContentRequestWithFallback? {
            val url = module.getHomeUrl() ?: return null
            val target = ExternalLoginSupport.parse(url) ?: return null
            return ContentRequestWithFallback(module, target, RequestSource.Home)
        }
    }
}
