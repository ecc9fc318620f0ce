package plugin

/** The container's name for a request to open a content plugin by its URL. */
typealias NativeContentRequest = ContentPluginRequest
