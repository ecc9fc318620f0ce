package app.web

import app.content.ContentRequest
import http.HttpRequest
import renvitro.ExternalLoginSupport

/**
 * Builds the content request for a navigation or form POST that a page makes, so it goes through
 * the native pipeline. Throws IllegalArgumentException when the URL cannot be parsed.
 */
object ContentRequestFactory {
    /** What the page asked for: URL, method, request headers and body. */
    data class ContentRequestData(
        val url: String,
        val method: String?,
        val headers: Map<String, String>?,
        val body: String?,
    )

    @JvmStatic
    fun create(data: ContentRequestData): ContentRequest =
        create(data.url, data.method, data.headers, data.body)

    @JvmStatic
    @JvmOverloads
    fun create(
        url: String,
        method: String?,
        headers: Map<String, String>?,
        body: String?,
        sourceType: ContentRequest.Source = ContentRequest.Source.WEB_VIEW,
    ): ContentRequest {
        val contentUrl = ExternalLoginSupport.parse(url)
            ?: throw IllegalArgumentException("Not a content URL: $url")
        val httpRequest = HttpRequest(
            url = contentUrl.urlString ?: url,
            method = method?.uppercase() ?: "GET",
            headers = headers ?: emptyMap(),
            body = body,
        )
        return ContentRequest(contentUrl, httpRequest, sourceType = sourceType)
    }
}
