package app.web

import renvitro.ContentUrl

/** A request to show a message's page: the link of the page (ShowMessageFunction opens it as content). */
class ShowMessageEvent(@JvmField val url: ContentUrl)
