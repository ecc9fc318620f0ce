/*
 * Resume frame for ContentRequestRunner.handleNativeContent: it holds the result callback and
 * native content across a suspension, plus the resumed result and step, and re-enters
 * handleNativeContent with itself.
 */
package app.content;

import content.NativeContent;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.ContentRequestRunner", f = "ContentRequestRunner.kt", l = {99, 100}, m = "handleNativeContent")
public final class HandleNativeContentContinuation extends ContinuationImpl {
    // Set before the call suspends and read back when it resumes, so they must keep their values
    // between the two.
    public Function2 onResult;
    public NativeContent content;
    public Object result;
    public int label;
    public final ContentRequestRunner runner;

    public HandleNativeContentContinuation(ContentRequestRunner contentRequestRunner, Continuation continuation) {
        super(continuation);
        this.runner = contentRequestRunner;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set here, so the lower bits still name the step to resume at.
        this.label |= Integer.MIN_VALUE;
        return this.runner.handleNativeContent(null, null, null, null, null, this);
    }
}
