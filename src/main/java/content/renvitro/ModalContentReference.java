/*
 * Adapts the factory's static biometric challenge builder as a four-argument function. The
 * arguments are the prompt text, the success callback, the failure callback and the coroutine
 * continuation.
 */
package content.renvitro;

import kotlin.jvm.internal.FunctionReference;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.Unit;
import app.login.LoginHost;

/**
 * Bound reference to the factory's biometric challenge builder. The receiver must be a
 * RenviTroContentRequestHandlerDefaultFactory.
 */
public final class ModalContentReference extends FunctionReference
        implements Function4 {
    public ModalContentReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object text, Object onSuccess, Object onFailure, Object continuation) {
        // Each argument is cast to its expected type, so wrong types throw ClassCastException; the
        // continuation passes through uncast.
        return RenviTroContentRequestHandlerDefaultFactory.createBiometricAuthenticationChallengeUi((RenviTroContentRequestHandlerDefaultFactory) receiver, (String) text, (Function1) onSuccess, (Function1) onFailure, continuation);
    }
}
