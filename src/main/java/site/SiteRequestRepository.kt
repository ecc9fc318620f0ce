package site

/** The repository of site and app switch requests is the site preferences holder. */
typealias SiteRequestRepository = PreferencesHolder
