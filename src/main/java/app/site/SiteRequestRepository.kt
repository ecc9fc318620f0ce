package app.site

/** The repository of site and app switch requests (site.PreferencesHolder), as the API code imports it. */
typealias SiteRequestRepository = site.PreferencesHolder
