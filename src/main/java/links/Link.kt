package links

/** The container's name for a link that names a plugin. */
typealias Link = PluginUrl
