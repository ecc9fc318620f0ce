package plugin

/**
 * What a plugin activity handed back: a URL for the app to load ([UrlResult]) or anything else
 * ([OtherPluginResult]). PluginResultHandler acts on each one.
 */
abstract class PluginResult
