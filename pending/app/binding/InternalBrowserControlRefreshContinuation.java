package app.binding;

/**
 * Runs once for each refresh button click and asks the view model to refresh.
 */
@u4.e_2(c = "welbemex.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$6$2", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class InternalBrowserControlRefreshContinuation extends u4.g_2 implements B4.p_2 {

    public final InternalBrowserControlViewModel viewModel;

    public InternalBrowserControlRefreshContinuation(InternalBrowserControlViewModel viewModel, s4.e_2<? super InternalBrowserControlRefreshContinuation> continuation) {
            super(2, (s4.e_2) continuation);
            this.viewModel = viewModel;
    }

    @Override
    public final s4.e_2<o4.l_2> create(Object obj, s4.e_2<?> continuation) {
            // Makes a fresh instance for each run that holds the same view model.
            return (s4.e_2<o4.l_2>) (s4.e_2) new InternalBrowserControlRefreshContinuation(viewModel, (s4.e_2) continuation);
    }

    @Override
    public final Object g(Object obj, Object obj1) {
            return ((InternalBrowserControlRefreshContinuation) (Object) create((o4.l_2) obj, (s4.e_2) obj1)).invokeSuspend(o4.l_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
            // Rethrows any failure carried in the resume value before doing work.
            o4.h_2.b(obj);
            // Emits REFRESH on the actions stream instead of touching the web view directly.
            viewModel.actions.i(InternalBrowserControlViewModel.Action.REFRESH);
            return o4.l_2.a;
    }
}
