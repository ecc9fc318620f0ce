/*
 * Holds the suspended state of ApiRequestRunner.run: the step label to resume at and the value
 * delivered on resumption. When resumed, it hands itself back to run.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.api.updated.ApiRequestRunner", f = "ApiRequestRunner.kt", l = {40, 43}, m = "run")
public final class ApiRequestRunnerRunContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ApiRequestRunner runner;

    public ApiRequestRunnerRunContinuation(ApiRequestRunner apiRequestRunner, ContinuationImpl continuation) {
        super(continuation);
        this.runner = apiRequestRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps the lower bits, so the saved step survives
        // alongside the flag. Then it re-enters run with a null first argument and this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.runner.run(null, this);
    }
}
