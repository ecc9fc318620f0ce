/*
 * Continuation frame for StoreCookieCoroutine.signOutAsync. When resumed, invokeSuspend stores the
 * result, sets the sign bit of label and calls signOutAsync again with this frame, which lets that
 * method continue from the step where it suspended rather than start anew.
 */
package app.lock;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.applock.AppLockUi", f = "AppLockUi.kt", l = {244}, m = "signOutAsync")
public final class SignOutAsyncContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StoreCookieCoroutine owner;

    public SignOutAsyncContinuation(StoreCookieCoroutine storeCookieCoroutine, ContinuationImpl cVar) {
        super(cVar);
        this.owner = storeCookieCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return StoreCookieCoroutine.signOutAsync(this.owner, null, this);
    }
}
