package requesthandler;

/** The content-request handler under the name the login handlers implement: {@link handler.ContentRequestHandler}. */
public interface RequestHandler extends handler.ContentRequestHandler {
}
