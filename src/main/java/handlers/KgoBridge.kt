package handlers

import app.content.ContentRequest
import extensions.GifDrawableEncoder
import handler.ContentRequestHandler

// The Kotlin (extension) form of GifDrawableEncoder's bridge-request helpers, as the garlelix
// handlers call them.

/** True for a page's JavaScript bridge request (a `garlelix:` URL). */
fun ContentRequestHandler.isKgoBridgeRequest(contentRequest: ContentRequest): Boolean =
    GifDrawableEncoder.isBridgeRequest(this, contentRequest)

/** The command family of a bridge request (its host). */
fun ContentRequestHandler.kgoBridgeHost(contentRequest: ContentRequest): String? =
    GifDrawableEncoder.requestHost(this, contentRequest)

/** The action of a bridge request (its path). */
fun ContentRequestHandler.kgoBridgePath(contentRequest: ContentRequest): String? =
    GifDrawableEncoder.requestPath(this, contentRequest)
