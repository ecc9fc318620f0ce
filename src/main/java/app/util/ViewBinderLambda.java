package app.util;

import app.binding.NavigationMenuLinkViewModel;
import kotlin.jvm.functions.Function0;
import renvitro.ExternalLoginSupport;

/**
 * Lazy values of the menu rows, chosen by kind: 3 parses a navigation menu link's URL (null when
 * it has none or it does not parse).
 */
public final class ViewBinderLambda implements Function0 {
    public final Object owner;
    public final int kind;

    public ViewBinderLambda(final Object owner, final int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 3: {
                final String url = ((NavigationMenuLinkViewModel) this.owner).menuLink.linkUrl;
                return url != null ? ExternalLoginSupport.parse(url) : null;
            }
            default:
                throw new IllegalStateException("ViewBinderLambda has no kind " + this.kind);
        }
    }
}
