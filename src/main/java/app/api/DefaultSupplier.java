/*
 * Lazy factory in which the constructor's kind picks a fresh object on each invoke. Kind 0 gives
 * an empty LinkedHashSet, 1 the app.binding ToolbarViewModelBinder (not the app.model.toolbar
 * one), 2 a PluginViewDelegate, and any other value a SplashViewModel.
 */
package app.api;

import java.util.LinkedHashSet;

import app.binding.SplashViewModel;
import app.binding.ToolbarViewModelBinder;
import kotlin.jvm.functions.Function0;
import plugin.PluginViewDelegate;

public final class DefaultSupplier implements Function0 {
    public final int kind;

    public DefaultSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Object obj = new LinkedHashSet<>();
                return obj;
            case 1:
                Object obj2 = new ToolbarViewModelBinder();
                return obj2;
            case 2:
                Object obj3 = new PluginViewDelegate();
                return obj3;
            default:
                Object obj4 = new SplashViewModel();
                return obj4;
        }
    }
}
