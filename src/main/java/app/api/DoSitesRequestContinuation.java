/*
 * Holds the suspended state of a sites request so that fetchSites can be resumed where it stopped.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.api.updated.ApiRequests", f = "ApiRequests.kt", l = {93}, m = "doSitesRequest")
public final class DoSitesRequestContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EndpointFetcher this$0;

    public DoSitesRequestContinuation(EndpointFetcher endpointFetcher, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = endpointFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this continuation as being resumed. fetchSites is
        // re-entered with null arguments because its state travels in result and label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchSites(null, null, this);
    }
}
