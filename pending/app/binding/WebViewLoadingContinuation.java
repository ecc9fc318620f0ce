package app.binding;

import app.web.PageData;

/**
 * Clears the loading flag once page data has arrived.
 */
@u4.e_2(c = "welbemex.kurogo.content.viewmodel.WebViewViewModel$1$1$1", f = "WebViewViewModel.kt", l = {}, m = "invokeSuspend")
public final class WebViewLoadingContinuation extends u4.g_2 implements B4.p_2 {
        public final PageData pageData;
        public final WebViewViewModel viewModel;

        public WebViewLoadingContinuation(PageData pageData, WebViewViewModel viewModel, s4.e_2<? super WebViewLoadingContinuation> continuation) {
            super(2, (s4.e_2) continuation);
            this.pageData = pageData;
            this.viewModel = viewModel;
        }

        @Override
        public final s4.e_2<o4.l_2> create(Object obj, s4.e_2<?> continuation) {
            return (s4.e_2<o4.l_2>) (s4.e_2) new WebViewLoadingContinuation(pageData, viewModel, (s4.e_2) continuation);
        }

        @Override
        public final Object g(Object obj, Object obj1) {
            return ((WebViewLoadingContinuation) (Object) create((L4.F_2) obj, (s4.e_2) obj1)).invokeSuspend(o4.l_2.a);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            o4.h_2.b(obj);
            // A null page leaves the loading flag as it is.
            if (pageData != null) {
                viewModel.loading.k(Boolean.FALSE);
            }

            return o4.l_2.a;
        }
    }
