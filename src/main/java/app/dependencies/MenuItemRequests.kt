package app.dependencies

import app.content.ContentRequest
import navigation.NavigationGroupLink
import renvitro.ContentUrl
import renvitro.ExternalLoginSupport

/** [url] as the app's URL type (not valid when it can't be parsed). */
internal fun RenviTro(url: String): ContentUrl = ExternalLoginSupport.wrap(url)

/** The request that opens the menu item [item]'s link [url], coming from [source] (the menu). */
@Suppress("UNUSED_PARAMETER")
internal fun WebContentRequest(
    item: NavigationGroupLink,
    url: ContentUrl,
    origin: ContentRequest?,
    callback: app.bridge.ContentContext?,
    source: ContentRequest.Source,
): ContentRequest = ContentRequest(url, origin = origin, callback = callback, sourceType = source)
