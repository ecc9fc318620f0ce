/*
 * Continuation for EndpointFetcher.fetchWithParams. It keeps the fetcher, the value the suspended
 * call resumes with, and the resume state in label, and invokeSuspend re-enters fetchWithParams
 * with this object as the continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.api.updated.ApiRequests", f = "ApiRequests.kt", l = {75}, m = "doSiteConfigRequest")
public final class SiteConfigContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EndpointFetcher apiRequests;

    public SiteConfigContinuation(EndpointFetcher apiRequests, ContinuationImpl $completion) {
        super($completion);
        this.apiRequests = apiRequests;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label and leaves its lower bits, the resume point, unchanged; the
        // other two arguments are null.
        this.label |= Integer.MIN_VALUE;
        return this.apiRequests.fetchWithParams(null, null, this);
    }
}
