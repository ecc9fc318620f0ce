package app.content

import app.api.HelloApiResponse
import app.api.TabInfo
import app.api.Tabbed

/** The hello tab layout, as the content initializer reads it. */
internal val HelloApiResponse.layout get() = tabConfiguration

/** The URL of hello's single-URL layout: the site's home. */
internal val HelloApiResponse.url: String? get() = homeUrl

/** The tabs of a tabbed layout. */
internal val Tabbed.sources: List<TabInfo> get() = tabInfos

/** A tab's title. */
internal val TabInfo.title: String? get() = tabTitle

/** A tab's root URL. */
internal val TabInfo.url: String? get() = rootUrl

/** A tab's icon name. */
internal val TabInfo.icon: String? get() = iconName

/** Restarts every tab's pipeline at its root content (before a source is added). */
internal suspend fun PipelineContentController.load() = refreshAllToRootContent()

/** Opens [source] in the active tab's pipeline. */
internal fun PipelineContentController.addContentSource(source: ContentRequest) {
    addContentRequestToPipelineAtCurrentIndex(source, false)
}
