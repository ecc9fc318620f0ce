package app.dependencies

import api.SitePreview

/**
 * Emits the chosen site to request the location-switch dialog.
 */
internal class LocationSwitchDialogJob(
    private val deps: EntryPointDependencies2,
    private val site: SitePreview
) {
    suspend operator fun invoke() {
        // Suspends if the shared flow's buffer is full, until subscribers take the site.
        deps.locationSwitchRequests.emit(site)
    }
}
