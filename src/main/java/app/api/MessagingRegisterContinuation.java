/*
 * Continuation for EndpointFetcher.fetchMessaging. It keeps the fetcher, the value the suspended
 * call resumes with, and the resume state in label, and invokeSuspend re-enters fetchMessaging
 * with this object as the continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.api.updated.ApiRequests", f = "ApiRequests.kt", l = {180}, m = "doMessagingRegisterRequest")
public final class MessagingRegisterContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EndpointFetcher apiRequests;

    public MessagingRegisterContinuation(EndpointFetcher apiRequests, ContinuationImpl $completion) {
        super($completion);
        this.apiRequests = apiRequests;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label and leaves the resume point in the lower bits as it was; the
        // two other arguments are null.
        this.label |= Integer.MIN_VALUE;
        return this.apiRequests.fetchMessaging(null, null, this);
    }
}
