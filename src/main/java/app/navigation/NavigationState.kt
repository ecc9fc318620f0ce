package app.navigation

import app.content.ContentSource

/** What a tab's navigation shows: its [content] on screen (null when it shows nothing). */
class NavigationState(@JvmField val content: ContentSource?)
