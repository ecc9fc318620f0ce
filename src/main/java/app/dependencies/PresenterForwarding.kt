package app.dependencies

import app.content.ContentRequest
import presentation.Poller

/** What the container's event forwarders call on the presenter: show the request. */
internal fun Poller.onLeftRoom(request: ContentRequest) = show(request)
