/*
 * Continuation for ApiSequencer.requestWithLocation. The address map and the saved values carry
 * the call's state across its suspension points. invokeSuspend records the resumed value, marks
 * label and re-enters requestWithLocation with this object.
 */
package app.api;

import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.api.updated.ApiSequencer", f = "ApiSequencer.kt", l = {571, 574}, m = "doHelloRequestWithLocation")
public final class HelloRequestWithLocationContinuation extends ContinuationImpl {
    public String savedSequencer;
    public Map address;
    public ApiSequencer params;
    public Object result;
    public int label;
    public final ApiSequencer sequencer;

    public HelloRequestWithLocationContinuation(ApiSequencer apiSequencer, ContinuationImpl $completion) {
        super($completion);
        this.sequencer = apiSequencer;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // OR-ing in the sign bit keeps the resume point held in the lower bits of label; the other
        // two arguments are passed as null.
        this.label |= Integer.MIN_VALUE;
        return this.sequencer.requestWithLocation(null, null, this);
    }
}
