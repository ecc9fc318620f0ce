/*
 * A suspend lambda that runs for each click on the menu footer label. It parses the footer's site
 * URL with ExternalLoginSupport.parse and, when that yields a ContentUrl, passes it to the view
 * model's onSelect callback. create copies the lambda with the same view model for each run, and
 * invoke runs the copy at once.
 */
package app.binding;

import renvitro.ContentUrl;
import renvitro.ExternalLoginSupport;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.MenuFooterViewModelBinder$bind$1$1", f = "MenuFooterViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class MenuFooterLinkContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MenuFooterViewModel viewModel;

    public MenuFooterLinkContinuation(MenuFooterViewModel viewModel, Continuation<? super MenuFooterLinkContinuation> continuation) {
            super(2, (Continuation) continuation);
            this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new MenuFooterLinkContinuation(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
            return ((MenuFooterLinkContinuation) (Object) create((Unit) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            final MenuFooterViewModel footerViewModel = viewModel;
            // A footer with no site URL does nothing on click. MenuFooterViewModel also marks such
            // a footer as not clickable.
            String url = footerViewModel.footer.siteUrl;
            if (url != null) {
                ContentUrl result = ExternalLoginSupport.parse(url);
                // A null from parse means the URL gave no ContentUrl, and the click is then
                // ignored.
                if (result != null) {
                    footerViewModel.onSelect.invoke(result);
                }
            }
            return Unit.INSTANCE;
    }
}
