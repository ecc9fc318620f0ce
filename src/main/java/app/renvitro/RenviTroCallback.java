package app.renvitro;

import app.binding.NavigationMenuViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Toolbar actions of the navigation menu, chosen by kind: 4 closes the menu.
 */
public final class RenviTroCallback implements Function0 {
    public final Object owner;
    public final int kind;

    public RenviTroCallback(final Object owner, final int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 4:
                ((NavigationMenuViewModel) this.owner).isLoading.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("RenviTroCallback has no kind " + this.kind);
        }
    }
}
