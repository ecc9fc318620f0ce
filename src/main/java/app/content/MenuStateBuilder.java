/*
 * Combines a user menu response, a navigation menu response and a badge configuration into a
 * ToolbarState. invoke makes a fresh instance per call that holds the three values, and runs it at
 * once. invokeSuspend also reads the current site config and the user menu presenter from the
 * presenter, picks one of two toolbar image resources, and builds the state from a title, an
 * image, the badges and the menu actions. Nothing suspends, so the state is returned directly.
 */
package app.content;

import app.api.NavigationMenuApiResponse;
import app.api.SiteConfigApiResponse;
import app.api.UserMenuApiResponse;
import renvitro.ContentUrl;
import renvitro.ExternalLoginSupport;
import kotlin.ResultKt;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import app.model.toolbar.ToolbarState;
import app.usermenu.MenuActions;
import app.usermenu.UserMenuPresenter;
import viewmodel.BadgeConfiguration;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$3", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class MenuStateBuilder extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public UserMenuApiResponse userMenuApiResponse;
    public NavigationMenuApiResponse navigationMenuApiResponse;
    public BadgeConfiguration badgeConfiguration;
    public final MultiContentPresenter initializer;

    public MenuStateBuilder(MultiContentPresenter multiContentPresenter, Continuation continuation) {
        super(4, continuation);
        this.initializer = multiContentPresenter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // The last argument is the continuation; the first three fill the fields in order: user
        // menu, navigation menu, badge configuration.
        MenuStateBuilder menuStateBuilder = new MenuStateBuilder(this.initializer, (Continuation) obj4);
        menuStateBuilder.userMenuApiResponse = (UserMenuApiResponse) obj;
        menuStateBuilder.navigationMenuApiResponse = (NavigationMenuApiResponse) obj2;
        menuStateBuilder.badgeConfiguration = (BadgeConfiguration) obj3;
        return menuStateBuilder.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        UserMenuApiResponse userMenuApiResponse = this.userMenuApiResponse;
        NavigationMenuApiResponse navigationMenuApiResponse = this.navigationMenuApiResponse;
        BadgeConfiguration badgeConfiguration = this.badgeConfiguration;
        MultiContentPresenter multiContentPresenter = this.initializer;
        // Read as its current value rather than passed in, so a later site config change has
        // effect only when this runs again.
        SiteConfigApiResponse siteConfigApiResponse = (SiteConfigApiResponse) multiContentPresenter.apiSequencer.siteConfig.getValue();
        UserMenuPresenter userMenuPresenter = multiContentPresenter.userMenuPresenter;
        // Only these three are checked; navigationMenuApiResponse may be null and goes into
        // MenuActions unchanged.
        Intrinsics.checkNotNullParameter(userMenuApiResponse, "userMenuApiResponse");
        Intrinsics.checkNotNullParameter(userMenuPresenter, "userMenuPresenter");
        Intrinsics.checkNotNullParameter(badgeConfiguration, "badgeConfiguration");
        // This resource id is kept only when the site config has a non-blank top nav bar image
        // URL.
        int i = 2131230980;
        // A null config, a null URL or a blank URL such as "  " all select the other id.
        if (siteConfigApiResponse == null || siteConfigApiResponse.topNavBarImageUrl == null || StringsKt.isBlank(siteConfigApiResponse.topNavBarImageUrl)) {
            i = 2131230979;
        }
        // openLabel takes precedence when present; e.g. a null openLabel with title "Menu" gives
        // the toolbar the title "Menu".
        String str = userMenuApiResponse.openLabel;
        // fromUrl can give null, and the image then carries a null icon URL next to the resource
        // id.
        ContentUrl iconUrl = ExternalLoginSupport.fromUrl(userMenuApiResponse.iconUrl);
        return new ToolbarState(str == null ? userMenuApiResponse.title : str, new ToolbarState.ToolbarImage(i, iconUrl != null ? iconUrl.getUrl() : null), badgeConfiguration, new MenuActions(navigationMenuApiResponse, userMenuPresenter, userMenuApiResponse));
    }
}
