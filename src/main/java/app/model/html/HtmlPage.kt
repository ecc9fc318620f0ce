package app.model.html

/** A (re)loaded page for the WebView; [content] is null when there is nothing to show. */
data class HtmlPage(@JvmField val content: HtmlContent?)
