package activity;

import app.api.NavigationMenuApiResponse;
import kotlin.jvm.functions.Function1;

/**
 * Maps of the navigation menu response, chosen by kind: 3 gives its footer (null without a menu
 * or a footer).
 */
public final class ContainerClickHandler implements Function1 {
    public final int kind;

    public ContainerClickHandler(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object response) {
        switch (this.kind) {
            case 3:
                return response != null ? ((NavigationMenuApiResponse) response).menuFooter : null;
            default:
                throw new IllegalStateException("ContainerClickHandler has no kind " + this.kind);
        }
    }
}
