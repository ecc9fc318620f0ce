package app.cookies;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.jvm.functions.Function0;

/**
 * Removes the WebView's session cookies (the ones without an expiry) with
 * {@link RemoveSessionCookiesAction}, which flushes the store and then resumes the continuation.
 * Posted to a looper by {@link ClearSessionContinuation}; the mirrored repository is left as it is.
 */
public final class SessionCookiesRemoval implements Function0<Unit> {
    private final Continuation<Unit> continuation;

    public SessionCookiesRemoval(Continuation<Unit> continuation) {
        this.continuation = continuation;
    }

    @Override
    public Unit invoke() {
        SafeContinuation<Unit> removed = new SafeContinuation<>(continuation);
        // Marked suspended first, so the action's resume goes on to the continuation.
        removed.getOrThrow();
        new RemoveSessionCookiesAction(removed).invoke();
        return Unit.INSTANCE;
    }
}
