/*
 * Click action for one menu link. Invoking it first calls the menu's onDismiss, then hands the
 * stored link to the menu's onAction router, always in that order.
 */
package app.usermenu;

import app.api.MenuLink;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UserMenuLinkAction implements Function0 {
    public final UserMenuViewModel viewModel;
    public final MenuLink menuLink;
    
    public UserMenuLinkAction(final UserMenuViewModel viewModel, final MenuLink menuLink) {
        this.viewModel = viewModel;
        this.menuLink = menuLink;
    }
    
    @Override
    public final Object invoke() {
        this.viewModel.onDismiss.invoke();
        this.viewModel.onAction.invoke(this.menuLink);
        return Unit.INSTANCE;
    }
}
