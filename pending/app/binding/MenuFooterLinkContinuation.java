package app.binding;

import renvitro.ExternalLoginResult;
import renvitro.ExternalLoginSupport;

/**
 * Runs on each footer click and sends the footer URL to onSelect if it can be parsed.
 */
@u4.e_2(c = "welbemex.kurogo.content.viewmodel.MenuFooterViewModelBinder$bind$1$1", f = "MenuFooterViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class MenuFooterLinkContinuation extends u4.g_2 implements B4.p_2 {

    public final MenuFooterViewModel viewModel;

    public MenuFooterLinkContinuation(MenuFooterViewModel viewModel, s4.e_2<? super MenuFooterLinkContinuation> continuation) {
            super(2, (s4.e_2) continuation);
            this.viewModel = viewModel;
    }

    @Override
    public final s4.e_2<o4.l_2> create(Object obj, s4.e_2<?> continuation) {
            return (s4.e_2<o4.l_2>) (s4.e_2) new MenuFooterLinkContinuation(viewModel, (s4.e_2) continuation);
    }

    @Override
    public final Object g(Object obj, Object obj1) {
            return ((MenuFooterLinkContinuation) (Object) create((o4.l_2) obj, (s4.e_2) obj1)).invokeSuspend(o4.l_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
            o4.h_2.b(obj);
            final MenuFooterViewModel footerViewModel = viewModel;
            String url = footerViewModel.footer.url;
            // A footer with no URL, or one that does not parse, does nothing when clicked.
            if (url != null) {
                ExternalLoginResult result = ExternalLoginSupport.parse(url);
                if (result != null) {
                    footerViewModel.onSelect.invoke(result);
                }
            }
            return o4.l_2.a;
    }
}
