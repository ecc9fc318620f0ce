/*
 * Coroutine lambda that sets the toolbar title to each emitted string. As with the other toolbar
 * collectors, the binder's instance is a template. Invoke calls create to copy it with the
 * emission stored in L$0, then runs invokeSuspend without suspending.
 */
package app.model.toolbar;

import welbemex.kurogo.databinding.ToolbarBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$3", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarTitleCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ToolbarBinding $this_with;
    public Object L$0;

    public ToolbarTitleCollector(final ToolbarBinding $this_with, final Continuation<? super ToolbarTitleCollector> continuation) {
        super(2, (Continuation) continuation);
        this.$this_with = $this_with;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(final Object o, @NotNull final Continuation<?> continuation) {
        final ToolbarTitleCollector collector =
            new ToolbarTitleCollector($this_with, (Continuation) continuation);
        // The emitted value lives only in this fresh copy, so separate emissions never overwrite
        // each other's stored title.
        collector.L$0 = o;
        return
            (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((ToolbarTitleCollector) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull final Object $result) {
        // Rethrows a failure carried by the resume value.
        ResultKt.throwOnFailure($result);

        // A cast, so a non-String emission throws ClassCastException before the title changes.
        final String it = (String) L$0;
        $this_with.toolbar.setTitle(it);
        return Unit.INSTANCE;
    }
}
