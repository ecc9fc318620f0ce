package config

import dependencies.ExternalLinkResolver

/** The toolbar colour of a Custom Tab: the site's navbar colour made opaque, or null when the site gives none. */
fun ExternalLinkResolver.getCustomTabsToolbarColor(): Int? =
    navbarBackgroundColor()?.let { it or 0xFF000000.toInt() }
