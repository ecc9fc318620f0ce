/*
 * Parses menus JSON text, checks the root against the "menus" command, and passes the "response"
 * object to MenusApiResponse's own parser.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;

import kotlin.jvm.internal.Intrinsics;
import extensions.JsonListDecoder;
import kotlin.jvm.functions.Function1;

public final class MenusResponseParser implements Function1 {
    public static final MenusResponseParser INSTANCE = new MenusResponseParser();

    @Override
    public final Object invoke(Object obj) {
        String json = (String) obj;
        Intrinsics.checkNotNullParameter(json, "it");
        JsonNode root = JsonListDecoder.parse(json);
        int code = ApiResponseException.CODE;
        ApiResponseException.CommandValidator.validate(root, "menus");
        JsonNode jsonNode = root.get("response");
        // Unlike the locate-site and register parsers, a missing "response" is not an error here
        // but yields a MenusApiResponse with both values null.
        if (jsonNode == null) {
            return new MenusApiResponse(null, null);
        }
        return MenusApiResponse.MenusResponseParser.parse(jsonNode);
    }
}
