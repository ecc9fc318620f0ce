/*
 * Lazy factory in which the kind fixed at construction picks what each invoke call builds. Kind 0
 * builds a new empty LinkedHashSet, kind 1 a ToolbarViewModelBinder, and any other value a
 * UserMenuLinkBinder. Every call returns a fresh instance.
 */
package app.api;

import java.util.LinkedHashSet;

import app.model.toolbar.ToolbarViewModelBinder;
import app.usermenu.UserMenuLinkBinder;
import kotlin.jvm.functions.Function0;

public final class CollectionSupplier implements Function0 {
    public final int kind;

    public CollectionSupplier(int i) {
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
            default:
                Object obj3 = new UserMenuLinkBinder();
                return obj3;
        }
    }
}
