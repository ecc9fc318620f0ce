package app.module

import app.contentkind.ContentSourceKind

/**
 * The module a pipeline shows: the tab's id and what it shows; its home URL is where the pipeline
 * starts and restarts.
 */
data class ModuleInfo(
    @JvmField val id: String,
    @JvmField val kind: ContentSourceKind,
) {
    fun getHomeUrl(): String? = kind.url
}
