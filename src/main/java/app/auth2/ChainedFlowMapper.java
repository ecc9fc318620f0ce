/*
 * Wraps an upstream flow. On collect, it hands upstream the downstream collector inside an adapter
 * chosen by kind: MapCollector for 0, LoginFlowMapper for 1, PageVisibilityFilter otherwise.
 * Upstream must be the type that kind casts to: a FlowMapper, any Flow, or a SwitchingFlow.
 */
package app.auth2;

import app.content.LoginFlowMapper;
import app.content.PageVisibilityFilter;
import app.content.SwitchingFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ChainedFlowMapper implements Flow {
    public final int kind;
    public final Flow upstream;

    public ChainedFlowMapper(Flow upstream, int i) {
        this.kind = i;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch(this.kind) {
            case 0: {
                // ExternalAuthenticationHandler stacks this kind over a kind-0 FlowMapper to turn
                // authentication events into token requests.
                Object result = ((FlowMapper)this.upstream).collect(new MapCollector(collector), continuation);
                // COROUTINE_SUSPENDED passes through so the caller suspends and resumes later. Any
                // result from a finished collection is reported as Unit.
                if(result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 1: {
                Object result = ((Flow)this.upstream).collect(new LoginFlowMapper(collector), continuation);
                if(result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            default: {
                Object result = ((SwitchingFlow)this.upstream).collect(new PageVisibilityFilter(collector), continuation);
                if(result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
        }
    }
}
