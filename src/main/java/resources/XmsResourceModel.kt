package resources

/** The content request under the name the container's event forwarders import. */
typealias XmsResourceModel = app.content.ContentRequest
