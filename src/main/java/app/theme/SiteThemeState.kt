package app.theme

/** The part of the site theme the toolbar takes its state from: the navbar colours. */
typealias SiteThemeState = NavbarColors
