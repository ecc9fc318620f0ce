/*
 * A FlowCollector with two modes chosen by kind. With kind 0 each value is handed to a Function2
 * block. With any other kind the first value is stored in an ObjectRef and collection stops by
 * throwing AbortFlowException.
 */
package extensions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.AbortFlowException;

public final class BlockCollector implements FlowCollector {
    public final int kind;

    public final Object target;

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (kind) {
            case 0:
                Object result = ((Function2) target).invoke(value, continuation);
                // A suspending block's marker passes through so the caller suspends too; any other
                // return is replaced by Unit.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            default:
                // Stores the first value and aborts the flow
                ((Ref.ObjectRef) target).element = value;
                throw new AbortFlowException(this);
        }
    }

    public BlockCollector(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
