package app.content

import app.api.ApiSequencer
import app.api.HelloApiResponse
import app.api.SiteConfigApiResponse
import app.api.TabInfo
import app.api.Tabbed
import app.login.LoginState
import app.pipeline.ContentCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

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

/** The hello responses (null before the first), under the name the content initializer reads them by. */
val ApiSequencer.helloResponses: Flow<HelloApiResponse?>
    get() = renviTroFlow

/** The login state while a user session stands (the state has a login URL), null while signed out. */
val ApiSequencer.sessionState: Flow<LoginState?>
    get() = loginState.map { state -> state.takeIf { it.url != null } }

/** The site config state flow itself, read by the content initializer as `siteConfig.state`. */
val StateFlow<SiteConfigApiResponse?>.state: StateFlow<SiteConfigApiResponse?>
    get() = this

/** The tabs' pipeline controller, under the name the config update reads it by. */
typealias MultiContent = PipelineContentController

/** The pipeline states the controller publishes (a new state replaces the pipelines and the active index). */
@Suppress("UNCHECKED_CAST")
internal val PipelineContentController.pipelineStates: MutableSharedFlow<PipelineState>
    get() = stateUpdates as MutableSharedFlow<PipelineState>

/** Sends [pipeline] back to its root content ([force]: even when it is already there). */
internal fun PipelineContentController.publishToolbarItem(pipeline: ContentCache, force: Boolean) {
    PipelineContentController.restartPipeline(pipeline, force)
}

/** The scope the controller switches pipelines in (its own, on the main thread). */
internal val PipelineContentController.activePipelineFlow: CoroutineScope
    get() = scope

/** The web view of the page on screen (the active pipeline's current content), null when none shows a page. */
internal fun ContentPipelineController.current(): app.binding.WebViewViewModel? =
    (activePipeline?.current?.value?.viewModel as? app.binding.WebContentViewModel)?.host
