/*
 * Holds the suspended state of the factory's createBiometricAuthenticationChallengeUi call;
 * resuming it re-enters that static method.
 */
package content.renvitro;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "welbemex.kurogo.content.requesthandler.renvitro.RenviTroContentRequestHandlerDefaultFactory", f = "RenviTroContentRequestHandlerDefaultFactory.kt", l = 110, m = "createBiometricAuthenticationChallengeUi")
public final class RenviTroFactoryContinuation extends ContinuationImpl {
    /**
     * text, onSuccess and onFailure are not set in this class; only invokeSuspend writes result
     * and resultState.
     */
    public String text;
    public Function1 onSuccess;
    public Function1 onFailure;
    public Object result;
    public int resultState;
    public final RenviTroContentRequestHandlerDefaultFactory outer;

    public RenviTroFactoryContinuation(RenviTroContentRequestHandlerDefaultFactory factory, ContinuationImpl continuation) {
        super(continuation);
        this.outer = factory;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks this continuation as resumed
        this.resultState |= Integer.MIN_VALUE;
        // All three arguments are null on re-entry. The method receives this continuation so it
        // can continue from the state saved here.
        return RenviTroContentRequestHandlerDefaultFactory.createBiometricAuthenticationChallengeUi(this.outer, null, null, null, this);
    }
}
