/*
 * Callback that receives the ObscureScreenDialog once it exists, records it in the owner as a weak
 * reference and resumes the coroutine waiting for it, with the dialog as the result. The weak
 * reference lets the owner reach the dialog later without keeping it alive.
 */
package app.lock;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.dialogs.ObscureScreenDialog;
import java.lang.ref.WeakReference;
import kotlin.Unit;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.Continuation;

public final class WeakContinuationResumer implements Function1 {
    public final StoreCookieCoroutine owner;
    public final SafeContinuation continuation;

    public WeakContinuationResumer(StoreCookieCoroutine storeCookieCoroutine, SafeContinuation continuation) {
        this.owner = storeCookieCoroutine;
        this.continuation = continuation;
    }

    /**
     * For Kotlin callers: the continuation suspendCoroutine hands out is a SafeContinuation, a type
     * Kotlin code cannot name.
     */
    public static WeakContinuationResumer of(StoreCookieCoroutine owner, Continuation continuation) {
        return new WeakContinuationResumer(owner, (SafeContinuation) continuation);
    }

    @Override
    public final Object invoke(Object object) {
        ObscureScreenDialog p1 = (ObscureScreenDialog) object;
        Intrinsics.checkNotNullParameter(p1, "it");
        WeakReference<ObscureScreenDialog> reference = new WeakReference<>(p1);
        this.owner.dialogReference = reference;
        // A SafeContinuation accepts a single resume, so calling invoke a second time throws
        // IllegalStateException.
        this.continuation.resumeWith(p1);
        return Unit.INSTANCE;
    }
}
