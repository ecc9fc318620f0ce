package app.page

import app.content.ContentRequest
import renvitro.ContentUrl

/**
 * A content request shown as a web page, with the URL the page ended up at after redirects
 * ([resolvedUrl], null until the page has loaded).
 */
open class WebPage @JvmOverloads constructor(
    request: ContentRequest,
    @JvmField var resolvedUrl: ContentUrl? = null,
) : ContentRequest(
    request.url,
    request.http,
    request.source,
    request.callback,
    request.sourceType,
    request.sourceOption,
    request.context,
)
