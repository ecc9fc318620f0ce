/*
 * Resume frame for MultiContentPresenter.onCancelLogin: it records the result the awaited call
 * resumed with, marks the step as resumed and re-enters onCancelLogin with itself.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer", f = "Modo4ContentInitializer.kt", l = 337, m = "onCancelLogin")
public final class OnCancelLoginContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MultiContentPresenter initializer;

    public OnCancelLoginContinuation(MultiContentPresenter multiContentPresenter, Continuation continuation) {
        super(continuation);
        this.initializer = multiContentPresenter;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting just the sign bit leaves the resume step in the lower bits readable.
        this.label |= Integer.MIN_VALUE;
        return initializer.onCancelLogin(null, this);
    }
}
