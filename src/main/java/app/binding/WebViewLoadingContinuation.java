/*
 * A suspend lambda that clears the web view model's loading flag when page data is present. create
 * copies the page data and view model into a fresh instance for each run. invoke, which receives
 * the coroutine scope, runs that copy at once.
 */
package app.binding;

import app.web.PageData;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.WebViewViewModel$1$1$1", f = "WebViewViewModel.kt", l = {}, m = "invokeSuspend")
public final class WebViewLoadingContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
        public final PageData pageData;
        public final WebViewViewModel viewModel;

        public WebViewLoadingContinuation(PageData pageData, WebViewViewModel viewModel, Continuation<? super WebViewLoadingContinuation> continuation) {
            super(2, (Continuation) continuation);
            this.pageData = pageData;
            this.viewModel = viewModel;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new WebViewLoadingContinuation(pageData, viewModel, (Continuation) continuation);
        }

        @Override
        public final Object invoke(Object obj, Object obj1) {
            return ((WebViewLoadingContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            // Null page data leaves loading as it was, so this lambda only ever sets the flag to
            // false and never to true.
            if (pageData != null) {
                viewModel.loading.setValue(Boolean.FALSE);
            }

            return Unit.INSTANCE;
        }
    }
