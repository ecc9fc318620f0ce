/*
 * Continuation for EndpointFetcher.submitMessaging. It holds the fetcher, the value the suspended
 * call resumes with, and the resume state in label, and invokeSuspend calls submitMessaging again
 * with this object as the continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.api.updated.ApiRequests", f = "ApiRequests.kt", l = {202}, m = "doMessagingUnregisterRequest")
public final class MessagingUnregisterContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EndpointFetcher apiRequests;

    public MessagingUnregisterContinuation(EndpointFetcher apiRequests, ContinuationImpl $completion) {
        super($completion);
        this.apiRequests = apiRequests;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label while keeping the resume point in its lower bits; both other
        // arguments are passed as null.
        this.label |= Integer.MIN_VALUE;
        return this.apiRequests.submitMessaging(null, null, this);
    }
}
