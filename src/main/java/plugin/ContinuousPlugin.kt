package plugin

/**
 * Marks a service plugin that keeps running alongside the app: the plugin scan lists such services
 * in PluginRegistry's continuous plugins as well as by name.
 */
interface ContinuousPlugin
