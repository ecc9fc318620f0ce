package app.api;

import kotlin.jvm.functions.Function1;

/**
 * Maps of the navigation menu response, chosen by kind: 1 gives its search form (null without a
 * menu or a form).
 */
public final class ValueExtractor implements Function1 {
    public final int kind;

    public ValueExtractor(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object response) {
        switch (this.kind) {
            case 1:
                return response != null ? ((NavigationMenuApiResponse) response).searchInput : null;
            default:
                throw new IllegalStateException("ValueExtractor has no kind " + this.kind);
        }
    }
}
