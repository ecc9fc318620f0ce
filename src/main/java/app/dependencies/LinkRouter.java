package app.dependencies;

import app.api.MenuLink;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import usermenu.MenuLinkHandler;

/**
 * Reference to {@link MenuLinkHandler#onClickMenuLink}: runs a link tapped in the user menu.
 */
public final class LinkRouter extends FunctionReferenceImpl implements Function1 {
    public LinkRouter(final int arity, final Object receiver, final Class owner, final String name, final String signature, final int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(final Object link) {
        ((MenuLinkHandler) this.receiver).onClickMenuLink((MenuLink) link);
        return Unit.INSTANCE;
    }
}
