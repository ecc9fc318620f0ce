/*
 * Continuation for EndpointFetcher.fetchConfig. It holds the fetcher, the value the suspended call
 * resumes with, and the resume state in label, and invokeSuspend calls fetchConfig again with this
 * object as the continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.api.updated.ApiRequests", f = "ApiRequests.kt", l = {109}, m = "doLocateSiteRequest")
public final class LocateSiteContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EndpointFetcher apiRequests;

    public LocateSiteContinuation(EndpointFetcher apiRequests, ContinuationImpl $completion) {
        super($completion);
        this.apiRequests = apiRequests;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label and keeps its lower bits, the resume point, unchanged; both
        // other arguments are null.
        this.label |= Integer.MIN_VALUE;
        return this.apiRequests.fetchConfig(null, null, this);
    }
}
