/*
 * Runs one of three actions on invoke, chosen by kind, after casting target to the type that
 * action needs. Kind 0 builds a context from a KurogoApplication and its session store. Kind 1
 * closes a ContentCache. Any other kind restarts a Poller by launching a new PollWorker.
 */
package app.auth2;

import app.pipeline.ContentCache;
import app.context.ContextProvider;
import app.polling.PollWorker;
import navigation.Poller;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import welbemex.kurogo.application.KurogoApplication;

public final class AppServiceProvider implements Function0 {
    public final int kind;
    public final Object target;

    public AppServiceProvider(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                // Target must match kind. A mismatch throws ClassCastException when invoke runs,
                // not in the constructor.
                KurogoApplication application = (KurogoApplication)this.target;
                return ContextProvider.Companion.create(application, application.sessionStore);
            }
            case 1: {
                ((ContentCache)this.target).close();
                return Unit.INSTANCE;
            }
            default: {
                Poller poller = (Poller)this.target;
                // Clears the stored job before a fresh PollWorker coroutine is launched in the
                // poller's own scope with default start.
                poller.job = null;
                BuildersKt.launch(poller.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PollWorker(poller, null));
                return Unit.INSTANCE;
            }
        }
    }
}
