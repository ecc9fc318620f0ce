package app.auth2;

import app.binding.NavigationMenuLinkViewModelBinder;

import kotlin.jvm.functions.Function0;

/**
 * Returns a new binder on each call.
 */
public final class ObjectProvider implements Function0 {
    @Override
    public final Object invoke() {
        return new NavigationMenuLinkViewModelBinder();
    }
}
