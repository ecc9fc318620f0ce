/*
 * Coroutine lambda that applies an emitted color pair to the toolbar, setting both the background
 * color and the title text color. The binder feeds it through filterNotNull, so each value it
 * receives is non-null. Each invoke copies the template with the emitted value stored in L$0
 * before running it.
 */
package app.model.toolbar;

import welbemex.kurogo.databinding.ToolbarBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import welbemex.kurogo.views.Toolbar;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import theme.ToolbarColors;

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$4", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarColorCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ToolbarBinding $this_with;
    public Object L$0;

    public ToolbarColorCollector(final ToolbarBinding $this_with, final Continuation<? super ToolbarColorCollector> continuation) {
        super(2, (Continuation) continuation);
        this.$this_with = $this_with;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(final Object o, @NotNull final Continuation<?> continuation) {
        final ToolbarColorCollector collector = new ToolbarColorCollector($this_with, (Continuation) continuation);
        // L$0 holds the emission until invokeSuspend reads it, and each create makes a new
        // instance for it.
        collector.L$0 = o;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((ToolbarColorCollector) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull final Object $result) {
        ResultKt.throwOnFailure($result);

        // A cast, so a flow emitting anything other than ToolbarColors throws ClassCastException
        // here.
        ToolbarColors toolbarColors = (ToolbarColors) L$0;
        final Toolbar toolbar = $this_with.toolbar;
        toolbar.setBackgroundColor(toolbarColors.backgroundColor);
        // Both colors come from the same emitted value, so background and title are always updated
        // as a pair.
        toolbar.setTitleTextColor(toolbarColors.titleColor);
        return Unit.INSTANCE;
    }
}
