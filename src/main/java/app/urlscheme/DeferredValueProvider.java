/*
 * A zero-argument function whose action depends on the kind and target passed together.
 * PluginHttpUrlSchemeHandler builds one with kind 0 and itself as the target, to serve as the
 * initializer of its lazy delegate.
 */
package app.urlscheme;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import content.renvitro.PluginRenviTroContentRequestHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredValueProvider implements Function0 {

    public final int kind;
    public final Object target;

    public DeferredValueProvider(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Kind 0 creates the plugin handler; any other kind clears the navigation view's listener.
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The target must match the kind: kind 0 needs a PluginHttpUrlSchemeHandler and
                // any other kind needs a BottomNavigationView, or the cast throws
                // ClassCastException.
                PluginHttpUrlSchemeHandler handler = (PluginHttpUrlSchemeHandler) target;
                return new PluginRenviTroContentRequestHandler(handler.coroutineScope, handler.pluginRegistry, handler.pluginStore);
            default:
                ((BottomNavigationView) target).setOnItemSelectedListener(null);
                // Unit is returned so that the function still yields a value after the side
                // effect.
                return Unit.INSTANCE;
        }
    }

}
