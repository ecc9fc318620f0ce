/*
 * Continuation for EndpointFetcher.fetchRaw. It keeps the fetcher, the value the suspended call
 * resumes with, and the resume state in label, and invokeSuspend re-enters fetchRaw with this
 * object as the continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.api.updated.ApiRequests", f = "ApiRequests.kt", l = {59}, m = "doMenusRequest")
public final class DoMenusRequestContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EndpointFetcher apiRequests;

    public DoMenusRequestContinuation(EndpointFetcher apiRequests, ContinuationImpl $completion) {
        super($completion);
        this.apiRequests = apiRequests;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label and leaves the resume point in the lower bits unchanged; the
        // other argument is passed as null.
        this.label |= Integer.MIN_VALUE;
        return this.apiRequests.fetchRaw(null, this);
    }
}
