package requesthandler;

import java.util.List;

/** The login handlers' chain under the name it is built with: a {@link handler.CompositeContentRequestHandler}, itself a {@link RequestHandler}. */
public class ContentRequestHandler extends handler.CompositeContentRequestHandler implements RequestHandler {
    public ContentRequestHandler(List<handler.ContentRequestHandler> handlers) {
        super(handlers);
    }
}
