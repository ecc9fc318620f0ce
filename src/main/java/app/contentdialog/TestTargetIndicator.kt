package app.contentdialog

import app.api.SiteConfigApiResponse

/**
 * Whether the site config asks for the test-target badge on the toolbar (the modal's toolbar reads
 * the container's `userState()`, the site config flow, by this name).
 */
val SiteConfigApiResponse.isEnabled: Boolean
    get() = showTestTargetIndicator
