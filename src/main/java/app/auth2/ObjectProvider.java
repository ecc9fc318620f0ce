package app.auth2;

import app.binding.NavigationMenuLinkViewModelBinder;

import kotlin.jvm.functions.Function0;

/**
 * Returns a new binder on each call. Kind 0 supplies the site's base URL instead.
 */
public final class ObjectProvider implements Function0 {
    public final int kind;

    public ObjectProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (kind == 0) {
            return AppConfig.getBaseUrl();
        }
        return new NavigationMenuLinkViewModelBinder();
    }
}
