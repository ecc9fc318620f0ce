/*
 * Five-argument combine function that packs the latest navigation action, menu item states,
 * toolbar colors and navigation-button flag into one ToolbarConfiguration. Each invoke creates a
 * fresh instance and stores the four values in its fields. It then runs invokeSuspend immediately,
 * which returns the configuration without suspending.
 */
package app.model.toolbar;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import theme.ToolbarColors;

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$5", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarConfigurationCombiner extends SuspendLambda implements Function5<ActionProvider, List<? extends ToolbarState>, ToolbarColors, Boolean, Continuation<? super ToolbarViewModelBinder.ToolbarConfiguration>, Object> {

    public ActionProvider L$0;

    public List L$1;

    public ToolbarColors L$2;

    // Stored unboxed, so a null flag emission throws in invoke before a configuration is built.
    public boolean Z$0;

    @Nullable
    @Override
    public final Object invoke(@Nullable final ActionProvider actionProvider, @NotNull final List<? extends ToolbarState> list, @Nullable final ToolbarColors toolbarColors, final Boolean z, @Nullable final Continuation<? super ToolbarViewModelBinder.ToolbarConfiguration> continuation) {
        // Arity 5 is the four combined values plus the continuation.
        final ToolbarConfigurationCombiner collector = new ToolbarConfigurationCombiner(5, continuation);
        collector.L$0 = actionProvider;
        collector.L$1 = list;
        collector.L$2 = toolbarColors;
        collector.Z$0 = z;
        return collector.invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        ResultKt.throwOnFailure($result);
        final ActionProvider navigationAction = L$0;
        final List menuItemViewModels = L$1;
        final ToolbarColors topNavigationBarTheme = L$2;
        final boolean showNavigationButton = Z$0;
        // Colors may be null here because the binder combines the unfiltered colors flow; the menu
        // list must be non-null or the ToolbarConfiguration constructor throws.
        return new ToolbarViewModelBinder.ToolbarConfiguration(navigationAction, menuItemViewModels, topNavigationBarTheme, showNavigationButton);
    }

    public ToolbarConfigurationCombiner(final int arity, @Nullable final Continuation continuation) {
        super(arity, continuation);
    }
}
