/*
 * A flow that wraps one of three upstream flows, chosen by kind, and collects it through a
 * collector that adapts each value before passing it to the downstream collector. Kind 0 expects a
 * MappedLocationFlow and kind 1 a SwitchingFlow; an upstream of the wrong type fails with
 * ClassCastException when collected.
 */
package app.location;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.api.ApiResultMapper;
import app.content.SwitchingFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import flowsupport.ForwardingCollector;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowAdapter implements Flow {
    public final int kind;
    public final Flow upstream;

    public FlowAdapter(Flow upstream, int kind) {
        this.kind = kind;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object unit;
        switch (kind) {
            case 0: {
                MappedLocationFlow upstream = (MappedLocationFlow) this.upstream;
                Object result = upstream.collect(new MappedLocationCollector<>(collector), continuation);
                // Any result other than the suspension marker means the upstream finished without
                // suspending, so it is reported as Unit. The marker itself is passed up unchanged
                // so the caller suspends.
                unit = result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                break;
            }
            case 1: {
                SwitchingFlow upstream = (SwitchingFlow) this.upstream;
                Object result = upstream.collect(new ApiResultMapper<>(collector), continuation);
                unit = result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                break;
            }
            // Any kind other than 0 or 1 must wrap a MutableStateFlow.
            default: {
                MutableStateFlow liveValue = (MutableStateFlow) this.upstream;
                liveValue.collect(new ForwardingCollector<>(collector), continuation);
                // The marker is returned without looking at the call's result, because collecting
                // a state flow never completes normally.
                unit = CoroutineSingletons.COROUTINE_SUSPENDED;
                break;
            }
        }
        return unit;
    }
}
