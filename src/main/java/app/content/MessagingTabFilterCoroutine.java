/*
 * A suspend predicate on a login state: true for Started or FetchedJson, and false for any other
 * state or null. create stores the state on a fresh copy built with arity 2, and invoke runs that
 * copy at once.
 */
package app.content;

import app.login.LoginState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.AppLinkHandler$getMessagingTabIndex$2", f = "AppLinkHandler.kt", l = {}, m = "invokeSuspend")
public final class MessagingTabFilterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only by create and read once by invokeSuspend.
    public Object loginState;

    @Override
    public final Continuation<Unit> create(final Object loginState, final Continuation<?> continuation) {
        final MessagingTabFilterCoroutine messagingTabFilterCoroutine = new MessagingTabFilterCoroutine(2, continuation);
        messagingTabFilterCoroutine.loginState = loginState;
        return (Continuation<Unit>)(Continuation)messagingTabFilterCoroutine;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The argument is cast to LoginState first, so a value of another type throws
        // ClassCastException.
        return ((MessagingTabFilterCoroutine)(Object)this.create((LoginState)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        final LoginState loginState = (LoginState)this.loginState;
        // Boxed to Boolean as the lambda's result; instanceof is false for null, so a missing
        // state gives false.
        return loginState instanceof LoginState.Started || loginState instanceof LoginState.FetchedJson;
    }

    public MessagingTabFilterCoroutine(final int arity, final Continuation continuation) {
        super(arity, continuation);
    }
}
