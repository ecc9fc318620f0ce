/*
 * Continuation frame for SubscribedFlowCollector.onSubscription. It keeps the owning collector
 * plus the fields that must survive suspension: a collector, a SafeCollector and the resumed
 * result. invokeSuspend records the result, flags stateBits as a resume and hands itself back to
 * the owner's onSubscription.
 */
package flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlinx.coroutines.flow.SubscribedFlowCollector;
import kotlinx.coroutines.flow.internal.SafeCollector;

@DebugMetadata(c = "kotlinx.coroutines.flow.SubscribedFlowCollector", f = "Share.kt", l = {419, 423}, m = "onSubscription")
public final class OnSubscriptionContinuation extends ContinuationImpl {
    // Set once at construction and used as the target of every resume.
    public final SubscribedFlowCollector<Object> owner;
    public SubscribedFlowCollector subscribeCollector;
    public Object result;
    public int stateBits;
    public SafeCollector subscription;

    public OnSubscriptionContinuation(SubscribedFlowCollector subscribedFlowCollector, ContinuationImpl continuation) {
        super(continuation);
        this.owner = subscribedFlowCollector;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.onSubscription(this);
    }
}
