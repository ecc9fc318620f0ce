package app.cookies;

import functions.Factory;
import coroutines.SuspendContinuation;
import lang.Unit;

public final class ResumeAction implements Factory {
    public final SuspendContinuation continuation;

    public ResumeAction(SuspendContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object invoke() {
        // Resumes the waiting coroutine with Unit and returns the same value.
        Unit unit = Unit.INSTANCE;

        this.continuation.resumeWith(unit);
        return unit;
    }
}
