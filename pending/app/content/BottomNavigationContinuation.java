/*
 * Holds the paused state of ContentInitializer.configureBottomNavigation so that call can go on
 * later: invokeSuspend stores the result, marks the label and calls the method again with this
 * object.
 */
package app.content;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer", f = "Modo4ContentInitializer.kt", l = {364, 368}, m = "configureBottomNavigation")
public final class BottomNavigationContinuation extends ContinuationImpl
{
    public Object result;
    public int label;
    public final ContentInitializer owner;

    public BottomNavigationContinuation(final ContentInitializer owner, final ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the top bit of label before the method is called again, which then reads label from
        // this frame.
        this.label |= Integer.MIN_VALUE;
        // Calls again with null as the first argument and this object as the continuation.
        return this.owner.configureBottomNavigation(null, this);
    }
}
