/*
 * Parses device registration JSON text into a MessagingRegistrationApiResponse after checking the
 * root against the "register" command. The seven values come from the "response" object, whose
 * absence makes checkNotNullExpressionValue throw; "token_expires" is read as a number and the
 * rest as strings.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;

import kotlin.jvm.internal.Intrinsics;
import extensions.JsonListDecoder;
import kotlin.jvm.functions.Function1;

public final class RegisterDeviceResponseParser implements Function1 {
    public static final RegisterDeviceResponseParser INSTANCE = new RegisterDeviceResponseParser();

    @Override
    public final Object invoke(Object obj) {
        String json = (String) obj;
        Intrinsics.checkNotNullParameter(json, "it");
        JsonNode root = JsonListDecoder.parse(json);
        int code = ApiResponseException.CODE;
        ApiResponseException.CommandValidator.validate(root, "register");
        JsonNode response = root.get("response");
        Intrinsics.checkNotNullExpressionValue(response, "get(...)");
        // Arguments follow the constructor order: device_id, pass_key, messaging_url, app_id,
        // target_type, token, token_expires.
        return new MessagingRegistrationApiResponse(JsonListDecoder.getString("device_id", response), JsonListDecoder.getString("pass_key", response), JsonListDecoder.getString("messaging_url", response), JsonListDecoder.getString("app_id", response), JsonListDecoder.getString("target_type", response), JsonListDecoder.getString("token", response), JsonListDecoder.getNumber("token_expires", response));
    }
}
