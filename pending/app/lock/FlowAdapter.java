/*
 * Wraps a source flow so that collecting it routes every emission through a collector wrapper
 * chosen by mode: 0 uses TransformCollector, 1 uses MessagingSupportMapper, and any other value
 * treats the source as a StateFlow and uses ResultMapCollector. The caller's collector sits inside
 * the wrapper, and collect returns either the suspension marker or Unit once the source finishes.
 */
package app.lock;

import app.api.ResultMapCollector;
import app.content.MessagingSupportMapper;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowAdapter implements Flow {
    public final int mode;
    public final Flow source;

    public FlowAdapter(Flow source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result;
        switch (this.mode) {
            case 0:
                TransformCollector transformCollector = new TransformCollector(collector);
                result = this.source.collect(transformCollector, continuation);
                // Passing the marker through lets the caller's coroutine suspend; any other
                // completion value is replaced by Unit.
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                break;
            case 1:
                MessagingSupportMapper mapper = new MessagingSupportMapper(collector);
                result = this.source.collect(mapper, continuation);
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                break;
            // Any mode other than 0 and 1 needs a StateFlow source, or the cast throws
            // ClassCastException.
            default:
                // collecting a state flow never completes normally
                ((StateFlow) this.source).collect(new ResultMapCollector(collector), continuation);
                result = CoroutineSingletons.COROUTINE_SUSPENDED;
                break;
        }
        return result;
    }
}
