package app.api

/** The hello tab layouts under the names the content initializer reads them by: tabs, or one URL. */
typealias ContentRequestWithSites = Tabbed
typealias ContentRequestSingle = DefaultNavigationConfig
