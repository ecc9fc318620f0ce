/*
 * Saves each menus response to the sequencer's storage under "menusResponseJson" with a
 * NavigationSerializer built from 0, as a coroutine lambda that completes without suspending.
 */
package app.api;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;

@DebugMetadata(c = "welbemex.kurogo.api.updated.ApiSequencer$_menus$3", f = "ApiSequencer.kt", l = {}, m = "invokeSuspend")
public final class MenusResponseHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object menusResponse;
    public final ApiSequencer sequencer;

    public MenusResponseHandler(ApiSequencer apiSequencer, Continuation<? super MenusResponseHandler> continuation) {
        super(2, (Continuation) continuation);
        this.sequencer = apiSequencer;
    }

    // Copies the shared sequencer into a new handler and stores the response there, so each invoke
    // runs on its own instance.
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        MenusResponseHandler menusResponseHandler = new MenusResponseHandler(this.sequencer, (Continuation) continuation);
        menusResponseHandler.menusResponse = obj;
        return (Continuation<Unit>) (Continuation) menusResponseHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a MenusApiResponse; any other type fails the cast.
        return ((MenusResponseHandler) (Object) create((MenusApiResponse) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result is rethrown before the save; invoke always passes Unit, which does not
        // throw.
        ResultKt.throwOnFailure(obj);
        MenusApiResponse menusApiResponse = (MenusApiResponse) this.menusResponse;
        this.sequencer.getStorage().save("menusResponseJson", menusApiResponse, new NavigationSerializer(0));
        return Unit.INSTANCE;
    }
}
