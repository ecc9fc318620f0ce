package app.menu;

import app.binding.NavigationMenuViewModel;
import app.navigation.LinkClickHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import renvitro.ContentUrl;

/**
 * Function references of the menus, chosen by kind: 2 is NavigationMenuViewModel.openLink (a
 * tapped navigation menu link).
 */
public final class MenuClickReference extends FunctionReferenceImpl implements Function1, LinkClickHandler {
    public final int kind;

    public MenuClickReference(final int arity, final Object receiver, final Class owner, final String name, final String signature, final int flags, final int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object argument) {
        switch (this.kind) {
            case 2:
                ((NavigationMenuViewModel) this.receiver).openLink((ContentUrl) argument);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("MenuClickReference has no kind " + this.kind);
        }
    }

    @Override
    public final void invoke(final ContentUrl url) {
        invoke((Object) url);
    }
}
