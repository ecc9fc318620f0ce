/*
 * Keeps the suspended state of collectWithTimeoutOnFirst between resumptions: the flow, block and
 * collector it works on, the last result and a label. On resumption invokeSuspend saves the
 * result, marks the label and re-enters collectWithTimeoutOnFirst with this object as its
 * continuation.
 */
package extensions;

import coroutines.SuspendBlock;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

@DebugMetadata(c = "welbemex.kurogo.extensions.FlowExtensionsKt", f = "FlowExtensions.kt", l = {22, 26, 29}, m = "collectWithTimeoutOnFirst")
public final class FlowCollectContinuation<T> extends ContinuationImpl {

  public Flow flow;

  public Function2 block;

  public SuspendBlock collector;

  public Object result;

  public int label;

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= 0x80000000;
    return ViewUtils.collectWithTimeoutOnFirst(null, null, null, null, this);
  }

  public FlowCollectContinuation(Continuation completion) {
    super(completion);
  }

  public FlowCollectContinuation() {
    super(null);
    throw null;
  }
}
