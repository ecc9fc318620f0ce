/*
 * Suspend callback that receives a MessagingRegistrationApiResponse and stores it in the
 * sequencer's storage under the key messagingRegistrationResponseJson, together with a
 * DeviceJsonMapper of kind 0. invoke makes a fresh instance through create, which puts the
 * response into scope, then runs invokeSuspend with Unit. The body never suspends, so the store
 * happens within that call.
 */
package app.api;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.api.updated.ApiSequencer$_messagingRegistration$3", f = "ApiSequencer.kt", l = {}, m = "invokeSuspend")
public final class MessagingRegistrationCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ApiSequencer sequencer;

    public MessagingRegistrationCollector(ApiSequencer apiSequencer, Continuation<? super MessagingRegistrationCollector> continuation) {
        super(2, (Continuation) continuation);
        this.sequencer = apiSequencer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumption value is a failure. The response itself comes from scope, not
        // from this argument.
        ResultKt.throwOnFailure(obj);
        MessagingRegistrationApiResponse messagingRegistrationApiResponse = (MessagingRegistrationApiResponse) this.scope;
        // The same key is written on every call, so each new response replaces the previous one
        // under that key.
        sequencer.getStorage().put("messagingRegistrationResponseJson", messagingRegistrationApiResponse, new DeviceJsonMapper(0));
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance per call keeps each response in its own scope field instead of on a
        // shared object.
        MessagingRegistrationCollector messagingRegistrationCollector = new MessagingRegistrationCollector(sequencer, (Continuation) continuation);
        messagingRegistrationCollector.scope = obj;
        return (Continuation<Unit>) (Continuation) messagingRegistrationCollector;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The first argument must be a MessagingRegistrationApiResponse, or this cast throws
        // before anything is stored.
        return ((MessagingRegistrationCollector) (Object) create((MessagingRegistrationApiResponse) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
