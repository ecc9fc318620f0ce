/*
 * Holds the resume state of the container's waitForTabChange suspend function. invokeSuspend
 * stores the resumed value and re-enters that function with this object, which reads label to
 * choose where to continue.
 */
package app.dependencies;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.dependencies.KurogoComponents", f = "KurogoComponents.kt", l = {932, 937}, m = "waitForTabChange")
public final class WaitForTabChangeContinuation extends ContinuationImpl {
    // The value from the last resumption, read by waitForTabChange after re-entry.
    public Object result;
    public int label;
    public final KurogoComponents dependencies;

    // completion is the caller's continuation, which is resumed when waitForTabChange finishes.
    public WaitForTabChangeContinuation(KurogoComponents arg0, ContinuationImpl completion) {
        super(completion);
        this.dependencies = arg0;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return KurogoComponents.waitForTabChange(this.dependencies, 0, this);
    }
}
