/*
 * Turns raw locate-site JSON text into a LocateSiteApiResponse holding the summary string and the
 * prompt map. The root is checked against the "locatesite" command before the "response" object is
 * read, and a missing "response" makes checkNotNullExpressionValue throw.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import extensions.JsonListDecoder;
import kotlin.jvm.functions.Function1;

import java.util.Map;

public final class LocateSiteResponseParser implements Function1 {
    public static final LocateSiteResponseParser INSTANCE = new LocateSiteResponseParser();

    @Override
    public final Object invoke(Object obj) {
        String json = (String) obj;
        Intrinsics.checkNotNullParameter(json, "it");
        JsonNode root = JsonListDecoder.parse(json);
        int code = ApiResponseException.CODE;
        ApiResponseException.CommandValidator.validate(root, "locatesite");
        JsonNode response = root.get("response");
        Intrinsics.checkNotNullExpressionValue(response, "get(...)");
        JsonNode promptNode = response.get("prompt");
        Map prompt;
        if (promptNode != null) {
            prompt = JsonListDecoder.toMap(promptNode);
        } else {
            prompt = null;
        }
        // A missing "prompt" gives an empty map, so the result never carries a null prompt; the
        // summary may still be null.
        if (prompt == null) {
            prompt = MapsKt.emptyMap();
        }
        return new LocateSiteApiResponse(JsonListDecoder.getString("summary", response), prompt);
    }
}
