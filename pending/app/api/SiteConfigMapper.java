/*
 * Holds four unrelated one-argument functions chosen by kind: writing a prompt response as JSON,
 * reading the third value of result details, turning a JSON map entry into a Capability, and
 * exposing a web-view client's page flow as LiveData. Only kind 0 can throw a checked
 * JsonProcessingException, which is rethrown unchecked.
 */
package app.api;

import java.util.Map;

import androidx.lifecycle.FlowLiveDataConversions;
import app.web.ContentWebViewClient;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import extensions.JsonListDecoder;
import kotlin.jvm.functions.Function1;

public final class SiteConfigMapper implements Function1 {
    // 0: serializes a prompt to JSON, 1: reads the third value of the result details,
    // 2: builds a capability from a JSON entry, otherwise: converts the page flow
    public final int kind;

    public SiteConfigMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    PromptApiResponse promptResponse = (PromptApiResponse) obj;
                    String json;
                    // Null input gives null, not an empty JSON object.
                    if (promptResponse != null) {
                        ObjectMapper objectMapper = new ObjectMapper();
                        ObjectNode createObjectNode = objectMapper.createObjectNode();
                        // The prompt map is converted through JsonListDecoder.mapToJson and
                        // attached under "prompt"; summary is added after it, so it comes second
                        // in the output.
                        createObjectNode.set("prompt", JsonListDecoder.mapToJson((Map) promptResponse.prompt));
                        createObjectNode.put("summary", promptResponse.summary);
                        json = objectMapper.writeValueAsString(createObjectNode);
                    } else {
                        json = null;
                    }
                    return json;
                }
                case 1:
                    return ((ApiResult.Details) obj).third;
                case 2: {
                    Map.Entry entry = (Map.Entry) obj;
                    // Jackson's booleanValue is true only for a JSON boolean true, so a value such
                    // as the text "true" or the number 1 gives a disabled capability.
                    return new Capability((String) entry.getKey(), ((JsonNode) entry.getValue()).booleanValue());
                }
                default:
                    // Each invocation creates a new LiveData over the same page flow.
                    return FlowLiveDataConversions.asLiveData(((ContentWebViewClient) obj).pageFlow);
            }
        } catch (JsonProcessingException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
