/*
 * Reads a messaging registration reply from JSON text into a MessagingRegistrationApiResponse. A
 * second mode, selected by any kind but 0, returns its argument unchanged.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;

import extensions.JsonListDecoder;
import kotlin.jvm.functions.Function1;

public final class DeviceRegistrationParser implements Function1 {
    // 0: parses the messaging registration response, otherwise: passes the value through
    public final int kind;

    /** The registration parser (kind 0). */
    public DeviceRegistrationParser() {
        this(0);
    }

    public DeviceRegistrationParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                String json = (String) obj;
                JsonNode parseJson = JsonListDecoder.parseJson(json);
                // Each field is looked up by its JSON name and passed in constructor order;
                // token_expires is read as a long and the others as strings.
                String deviceId = JsonListDecoder.getString("device_id", parseJson);
                String passKey = JsonListDecoder.getString("pass_key", parseJson);
                return new MessagingRegistrationApiResponse(deviceId, passKey, JsonListDecoder.getString("messaging_url", parseJson), JsonListDecoder.getString("app_id", parseJson), JsonListDecoder.getString("target_type", parseJson), JsonListDecoder.getString("token", parseJson), JsonListDecoder.getLong("token_expires", parseJson));
            }
            default:
                return obj;
        }
    }
}
