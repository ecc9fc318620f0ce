/*
 * Abstract base pairing a content URL with its handler, both fixed at construction and read
 * through getters that subclasses may override.
 */
package app.content;

import renvitro.ContentUrl;

public abstract class ContentSource {
    public final ContentHandler handler;
    public final ContentUrl source;

    public ContentSource(ContentUrl contentUrl, ContentHandler contentHandler) {
        this.source = contentUrl;
        this.handler = contentHandler;
    }

    public ContentHandler getHandler() {
        return this.handler;
    }

    public ContentUrl getSource() {
        return this.source;
    }
}
