/*
 * Wraps an upstream flow. On collect, it hands upstream the downstream collector inside an adapter
 * chosen by kind: FilterCollector for 0, LoginMapCollector for 1, PageVisibilityScripter
 * otherwise. Upstream is cast to a plain Flow, a TransformingFlow or a ChainedFlowMapper to match.
 */
package app.auth2;

import app.api.TransformingFlow;

import app.content.LoginMapCollector;
import app.content.PageVisibilityScripter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowMapper implements Flow {
    public final int kind;
    public final Flow upstream;

    public FlowMapper(Flow upstream, int i) {
        this.kind = i;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch(this.kind) {
            case 0: {
                Object result = ((Flow)this.upstream).collect(new FilterCollector(collector), continuation);
                // The suspension marker is returned unchanged so the coroutine machinery can
                // resume. A finished collection yields Unit.
                if(result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 1: {
                Object result = ((TransformingFlow)this.upstream).collect(new LoginMapCollector(collector), continuation);
                if(result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            default: {
                // Other kinds expect a ChainedFlowMapper upstream, so the two mapper classes can
                // be stacked in either order.
                Object result = ((ChainedFlowMapper)this.upstream).collect(new PageVisibilityScripter(collector), continuation);
                if(result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
        }
    }
}
