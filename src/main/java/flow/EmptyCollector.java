/*
 * A collector for values of any type whose emit never returns normally; each call ends by
 * throwing.
 */
package flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class EmptyCollector implements FlowCollector<Object> {
    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation<? super Unit> continuation) {
        throw null;
    }
}
