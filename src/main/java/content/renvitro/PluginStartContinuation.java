/*
 * Holds the suspended state of the plugin handler's startActivityPlugin call, so that the call can
 * be resumed.
 */
package content.renvitro;

import app.content.ContentRequest;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import plugin.MenuPlugin;

@DebugMetadata(c = "welbemex.kurogo.content.requesthandler.renvitro.PluginRenviTroContentRequestHandler", f = "PluginRenviTroContentRequestHandler.kt", l = 63, m = "startActivityPlugin")
public final class PluginStartContinuation extends ContinuationImpl {
    /**
     * contentRequest and plugin are not set in this class; only invokeSuspend writes result and
     * resultState here.
     */
    public ContentRequest contentRequest;
    public MenuPlugin plugin;
    public Object result;
    public int resultState;
    public final PluginRenviTroContentRequestHandler outer;

    public PluginStartContinuation(PluginRenviTroContentRequestHandler pluginRenviTroContentRequestHandler, ContinuationImpl continuation) {
        super(continuation);
        this.outer = pluginRenviTroContentRequestHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks this continuation as resumed
        this.resultState |= Integer.MIN_VALUE;
        // Re-enters startActivityPlugin with null arguments, passing itself so the call can
        // continue from the state stored here.
        return PluginRenviTroContentRequestHandler.startActivityPlugin(this.outer, null, null, this);
    }
}
