package app.lock;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import D5.LockDialog;
import java.lang.ref.WeakReference;
import kotlin.Unit;
import kotlin.coroutines.SafeContinuation;

/**
 * Hands the shown dialog back to a waiting suspend call, keeping only a weak reference to it in
 * the owner.
 */
public final class WeakContinuationResumer implements Function1 {
    public final StoreCookieCoroutine owner;
    public final SafeContinuation continuation;

    public WeakContinuationResumer(StoreCookieCoroutine storeCookieCoroutine, SafeContinuation continuation) {
        this.owner = storeCookieCoroutine;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object object) {
        LockDialog p1 = (LockDialog) object;
        Intrinsics.checkNotNullParameter(p1, "it");
        // Weak so the stored reference does not keep a dismissed dialog or its activity alive.
        WeakReference<LockDialog> reference = new WeakReference<>(p1);
        this.owner.dialogReference = reference;
        this.continuation.resumeWith(p1);
        return Unit.INSTANCE;
    }
}
