/*
 * Immutable value pairing a content request handler with a JavaScript post intercept helper,
 * compared, hashed and printed by both parts. Both parts must be non-null, because equals and
 * hashCode call their methods directly.
 */
package app.content;

import handler.ContentRequestHandler;

public final class RequestHandlerPair {
    public final ContentRequestHandler contentRequestHandler;
    public final JavaScriptPostInterceptHelper javaScriptPostInterceptHelper;

    public RequestHandlerPair(ContentRequestHandler contentRequestHandler, JavaScriptPostInterceptHelper javaScriptPostInterceptHelper) {
        this.contentRequestHandler = contentRequestHandler;
        this.javaScriptPostInterceptHelper = javaScriptPostInterceptHelper;
    }

    /*
   * =========================================================================
   *  equals, hashCode, toString
   * =========================================================================
   */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
           return true;
        }
        // instanceof rejects null and any other type before the cast.
        if (!(obj instanceof RequestHandlerPair)) {
            return false;
        }
        RequestHandlerPair RequestHandlerPair = (RequestHandlerPair) obj;
        // Equal only when each part equals its counterpart by that part's own equals.
        return this.contentRequestHandler.equals(RequestHandlerPair.contentRequestHandler) && this.javaScriptPostInterceptHelper.equals(RequestHandlerPair.javaScriptPostInterceptHelper);
    }

    @Override
    public final int hashCode() {
        // Computed as 31 times the handler hash plus the helper hash, e.g. 2 and 5 give 67. It
        // uses the same two parts as equals, so equal pairs hash alike.
        return this.javaScriptPostInterceptHelper.hashCode() + (this.contentRequestHandler.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // The label printed here differs from the class name, so logs show it under this text.
        return "ContentRequestHandlerAndJavaScriptPostInterceptHelper(contentRequestHandler=" + this.contentRequestHandler + ", javaScriptPostInterceptHelper=" + this.javaScriptPostInterceptHelper + ")";
    }
}
