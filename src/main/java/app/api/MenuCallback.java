package app.api;

import app.binding.NavigationMenuViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Toolbar actions of the navigation menu, chosen by kind: 2 opens the menu.
 */
public final class MenuCallback implements Function0 {
    public final Object owner;
    public final int kind;

    public MenuCallback(final Object owner, final int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 2:
                ((NavigationMenuViewModel) this.owner).isLoading.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("MenuCallback has no kind " + this.kind);
        }
    }
}
