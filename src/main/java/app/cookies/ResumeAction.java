/*
 * Resumes a suspended caller with Unit when invoked; it is the completion hook that
 * ClearCookiesForUrlAction hands to the cookie jar's deliverCookies.
 */
package app.cookies;

import kotlin.jvm.functions.Function0;
import kotlin.coroutines.SafeContinuation;
import kotlin.Unit;

public final class ResumeAction implements Function0 {
    public final SafeContinuation continuation;

    public ResumeAction(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;

        this.continuation.resumeWith(unit);
        return unit;
    }
}
