/*
 * Lazy factory in which the constructor's kind chooses a fresh object per invoke. Kind 0 gives an
 * empty LinkedHashSet, 1 a ScreenViewModelBinder, and any other value a MenuFooterViewModelBinder.
 */
package app.api;

import java.util.LinkedHashSet;

import app.binding.MenuFooterViewModelBinder;
import app.binding.ScreenViewModelBinder;
import kotlin.jvm.functions.Function0;

public final class ObjectSupplier implements Function0 {
    public final int kind;

    public ObjectSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Object obj = new LinkedHashSet<>();
                return obj;
            case 1:
                Object obj2 = new ScreenViewModelBinder();
                return obj2;
            default:
                Object obj3 = new MenuFooterViewModelBinder();
                return obj3;
        }
    }
}
