/*
 * Combines two optional ScreenTypeViewModel values into one, preferring the second whenever it is
 * non-null. It is used as the combine function for SplashViewModel's splash state.
 */
package app.binding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.ScreenViewModel$splash$1", f = "ScreenViewModel.kt", l = {}, m = "invokeSuspend")
public final class SplashStateCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public SplashStateCombiner(final int i, final Continuation e2) {
        super(i, e2);
    }

    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final ScreenTypeViewModel first = (ScreenTypeViewModel) o;
        final ScreenTypeViewModel second = (ScreenTypeViewModel) o2;
        final Continuation continuation = (Continuation) o3;
        // A fresh instance per call keeps the pair of values apart when the combine runs more than
        // once.
        final SplashStateCombiner splashStateCombiner = new SplashStateCombiner(3, continuation);
        splashStateCombiner.L$0 = first;
        splashStateCombiner.L$1 = second;
        return splashStateCombiner.invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        final ScreenTypeViewModel value = this.L$0;
        final ScreenTypeViewModel value2 = this.L$1;
        ScreenTypeViewModel data;
        // With both values present the second wins. With only the first present it is returned.
        // With neither, the result is null.
        if (value2 != null) {
            data = value2;
        } else {
            data = value;
        }
        return data;
    }

    public ScreenTypeViewModel L$0;
    public ScreenTypeViewModel L$1;
}
