/*
 * A suspend lambda that runs for each click on a navigation menu link. It reads the link view
 * model's lazily resolved ContentUrl and, if there is one, passes it to the onClick handler.
 * create copies the lambda with the same view model for each run, and invoke runs the copy
 * straight away.
 */
package app.binding;

import renvitro.ContentUrl;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.NavigationMenuLinkViewModelBinder$bind$1", f = "NavigationMenuLinkViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class NavigationMenuLinkClickContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final NavigationMenuLinkViewModel viewModel;

    public NavigationMenuLinkClickContinuation(NavigationMenuLinkViewModel viewModel, Continuation<? super NavigationMenuLinkClickContinuation> continuation) {
            super(2, (Continuation) continuation);
            this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new NavigationMenuLinkClickContinuation(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
            return ((NavigationMenuLinkClickContinuation) (Object) create((Unit) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            final NavigationMenuLinkViewModel linkViewModel = viewModel;
            // getValue on the Lazy computes the URL on first read and returns the same value on
            // later clicks. A null value makes the click do nothing.
            final ContentUrl url = (ContentUrl) linkViewModel.contentUrl.getValue();
            if (url != null) {
                linkViewModel.onClick.invoke(url);
            }

            return Unit.INSTANCE;
    }
}
