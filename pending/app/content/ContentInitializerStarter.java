/*
 * Starts a content request in the background when invoked with no arguments. It launches a
 * WebRequestHandler coroutine in the runner's scope, passing on every collaborator and the three
 * callbacks it was built with, and returns Unit at once. Nothing waits for the launched work, so
 * callers learn the outcome only through onReady, onFailure or onCancel.
 */
package app.content;

import cache.ContentCache;
import downloader.Downloader;
import http.HttpResponse;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.binding.StateHolderViewModel;

public final class ContentInitializerStarter implements Function0 {
    public final ContentCache cache;
    public final ContentRequest contentRequest;
    public final Downloader downloader;
    public final ContentRequestRunner initializer;
    public final Function0 onCancel;
    /**
     * The three callbacks take one, two and zero arguments. They are handed unchanged to
     * WebRequestHandler on each invoke.
     */
    public final Function2 onFailure;
    public final Function1 onReady;
    public final HttpResponse presenter;
    public final StateHolderViewModel repository;

    public ContentInitializerStarter(ContentRequestRunner contentRequestRunner,
                                  StateHolderViewModel stateHolderViewModel, HttpResponse httpResponse,
                                  Downloader downloader, ContentCache contentCache,
                                  ContentRequest contentRequest, Function1 function1, Function2 function2, Function0 function0) {
        this.initializer = contentRequestRunner;
        this.repository = stateHolderViewModel;
        this.presenter = httpResponse;
        this.downloader = downloader;
        this.cache = contentCache;
        this.contentRequest = contentRequest;
        this.onReady = function1;
        this.onFailure = function2;
        this.onCancel = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The empty context and default start schedule the coroutine right away on the dispatcher
        // of initializer.scope. It is a child of that scope, so cancelling the scope cancels this
        // request as well.
        BuildersKt.launch(this.initializer.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WebRequestHandler(this.repository, this.initializer, this.presenter, this.downloader, this.cache, this.contentRequest, this.onReady, this.onFailure, this.onCancel, null));
        return Unit.INSTANCE;
    }
}
