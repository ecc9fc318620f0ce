package handler;

/** The content-request handler under the name the RenviTro link handlers implement: {@link ContentRequestHandler}. */
public interface UrlContentRequestHandler extends ContentRequestHandler {
}
