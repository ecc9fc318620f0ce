package activity;

import app.api.NavigationMenuApiResponse;
import app.cookies.CookieItem;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import kotlin.jvm.functions.Function1;

/**
 * Maps chosen by kind: 2 gives a navigation menu response's sections (null without a menu); 3
 * reads one stored cookie item from its JSON object text (domainAndPath, name, setCookieHeader).
 */
public final class ListTypeFactory implements Function1 {
    public final int kind;

    public ListTypeFactory(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object value) {
        switch (this.kind) {
            case 2:
                return value != null ? ((NavigationMenuApiResponse) value).menuSections : null;
            case 3:
                try {
                    final JsonNode node = new ObjectMapper().readTree((String) value);
                    return new CookieItem(node.get("domainAndPath").asText(), node.get("name").asText(), node.get("setCookieHeader").asText());
                } catch (final java.io.IOException e) {
                    throw new IllegalArgumentException("Not a stored cookie item: " + value, e);
                }
            default:
                throw new IllegalStateException("ListTypeFactory has no kind " + this.kind);
        }
    }
}
