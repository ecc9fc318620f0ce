/*
 * Holds the paused state of AppLinkHandler.getMessagingTabIndex, including a Tabbed value kept
 * between suspensions. invokeSuspend continues that method with this object as its continuation.
 */
package app.content;

import app.api.Tabbed;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.content.AppLinkHandler", f = "AppLinkHandler.kt", l = {84, 89, 93}, m = "getMessagingTabIndex")
public final class AppLinkMessagingTabContinuation extends ContinuationImpl
{
    // The Tabbed value kept in this frame between suspensions.
    public Tabbed L$0;
    public Object result;
    public int label;
    public final AppLinkHandler this$0;

    public AppLinkMessagingTabContinuation(final AppLinkHandler this$0, final ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the top bit of label before getMessagingTabIndex is called again with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getMessagingTabIndex(this);
    }
}
