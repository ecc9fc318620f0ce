/*
 * Combine transform that turns a pair of latest values into a ToolbarViewModel or null. The
 * toolbar passes through only when the second value, read as a ScreenTypeViewModel, is null.
 */
package app.binding;

import app.model.toolbar.ToolbarViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.ScreenViewModelBinder$bind$toolbar$1", f = "ScreenViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Inputs for one run, set by invoke on a fresh instance.
    public ToolbarViewModel toolbar;
    public ScreenTypeViewModel screenType;

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        ToolbarViewModel toolbarViewModel = (ToolbarViewModel) o;
        ScreenTypeViewModel screenTypeViewModel = (ScreenTypeViewModel) o1;
        // The third argument is the continuation that combine supplies for the suspend transform.
        Continuation continuation = (Continuation) o2;
        ToolbarCombiner toolbarCombiner = new ToolbarCombiner(3, continuation);
        toolbarCombiner.toolbar = toolbarViewModel;
        toolbarCombiner.screenType = screenTypeViewModel;
        // There is no suspension point, so the result is returned directly. Example: toolbar T
        // with a null screen type gives T; T with any screen type, or a null toolbar, gives null.
        return toolbarCombiner.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ToolbarViewModel toolbarViewModel = this.toolbar;
        ScreenTypeViewModel screenTypeViewModel = this.screenType;
        // The toolbar is only shown while no special screen type is active
        if (toolbarViewModel != null && screenTypeViewModel == null) {
            return toolbarViewModel;
        }
        return null;
    }

    public ToolbarCombiner(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
