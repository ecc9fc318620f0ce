package handler;

import app.content.ContentRequest;
import result.ContentResult;


/**
 * THE content-request handler: says whether it takes a request and handles it. One interface
 * under the names its implementers use (`app.content.ContentRequestHandler`,
 * `handler.UrlContentRequestHandler`, `requesthandler.RequestHandler`,
 * `requesthandler.ContentRequestHandler` (as interface), `content.ContentRequestHandler`,
 * `request.ContentRequestHandler`, `handlers.chain.RequestHandler`); each pair of methods is one
 * method under two or three names, so an implementer overrides one of each pair. Callers ask
 * {@link #canHandle} and then call {@link #handle}; {@code onHandleContentRequest} is the Kotlin
 * handlers' hook (its default only logs, so a handler may call it as its log line).
 */
public interface ContentRequestHandler {
    default boolean canHandle(ContentRequest contentRequest) {
        return canHandleContentRequest(contentRequest);
    }

    default boolean canHandleContentRequest(ContentRequest contentRequest) {
        return canHandle(contentRequest);
    }

    default ContentResult handle(ContentRequest contentRequest) {
        return handleContentRequest(contentRequest);
    }

    default ContentResult handleContentRequest(ContentRequest contentRequest) {
        return onHandleContentRequest(contentRequest);
    }

    default ContentResult onHandleContentRequest(ContentRequest contentRequest) {
        app.request.CookieHeaders.record(this, contentRequest);
        return new ContentResult.Unhandled(contentRequest);
    }
}
