package app.binding;

import renvitro.ContentUrl;

/**
 * Runs on each menu link click and opens the link's content URL.
 */
@u4.e_2(c = "welbemex.kurogo.content.viewmodel.NavigationMenuLinkViewModelBinder$bind$1", f = "NavigationMenuLinkViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class NavigationMenuLinkClickContinuation extends u4.g_2 implements B4.p_2 {

    public final NavigationMenuLinkViewModel viewModel;

    public NavigationMenuLinkClickContinuation(NavigationMenuLinkViewModel viewModel, s4.e_2<? super NavigationMenuLinkClickContinuation> continuation) {
            super(2, (s4.e_2) continuation);
            this.viewModel = viewModel;
    }

    @Override
    public final s4.e_2<o4.l_2> create(Object obj, s4.e_2<?> continuation) {
            return (s4.e_2<o4.l_2>) (s4.e_2) new NavigationMenuLinkClickContinuation(viewModel, (s4.e_2) continuation);
    }

    @Override
    public final Object g(Object obj, Object obj1) {
            return ((NavigationMenuLinkClickContinuation) (Object) create((o4.l_2) obj, (s4.e_2) obj1)).invokeSuspend(o4.l_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
            o4.h_2.b(obj);
            final NavigationMenuLinkViewModel linkViewModel = viewModel;
            // Reading the lazy value for the first time triggers the parse. A link that does not
            // parse gives null and the click is ignored.
            final ContentUrl url = (ContentUrl) linkViewModel.contentUrl.a();
            if (url != null) {
                linkViewModel.onClick.invoke(url);
            }

            return o4.l_2.a;
    }
}
