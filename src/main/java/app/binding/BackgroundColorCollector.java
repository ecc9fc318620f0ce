/*
 * Paints the navigation menu's root view with the background color of each theme value it is
 * handed, as a single-use coroutine block. Calling invoke with a theme builds a fresh instance
 * holding that theme. It then runs invokeSuspend on that copy right away. Nothing is suspended, so
 * the color change happens inside the invoke call.
 */
package app.binding;

import android.content.res.Resources;
import android.view.View;

import welbemex.kurogo.databinding.NavigationMenuBinding;
import app.theme.NavigationTheme;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.core.content.res.ResourcesCompat;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.NavigationMenuViewModelBinder$bind$1", f = "NavigationMenuViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class BackgroundColorCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public BackgroundColorCollector(final NavigationMenuBinding binding, final Continuation<? super BackgroundColorCollector> e2) {
        super(2, (Continuation) e2);
        this.binding = binding;
    }

    // Builds a fresh instance that shares the same binding and stores the emitted value in
    // collectedValue, so each emission is handled by its own copy.
    public final Continuation<Unit> create(final Object obj, final Continuation<?> e2) {
        final BackgroundColorCollector backgroundColorCollector = new BackgroundColorCollector(binding, (Continuation) e2);
        backgroundColorCollector.collectedValue = obj;
        return (Continuation<Unit>) (Continuation) backgroundColorCollector;
    }

    public final Object invoke(final Object obj, final Object obj2) {
        // The value handed to create is cast to NavigationTheme, so a value of any other type
        // fails here with a ClassCastException.
        return ((BackgroundColorCollector) (Object) this.create((NavigationTheme) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(final Object o) {
        // Rethrows if the block was resumed with a failure result. Otherwise the passed Unit is
        // ignored.
        ResultKt.throwOnFailure(o);
        final NavigationTheme theme = (NavigationTheme) collectedValue;
        final View root = binding.root;
        int color;
        // A null theme, such as before any settings arrive, falls back to a color resource.
        if (theme != null) {
            color = theme.backgroundColor;
        } else {
            final Resources resources = root.getResources();
            // No theme is supplied to ResourcesCompat.getColor, so the fallback color comes from
            // the resources alone.
            color = ResourcesCompat.getColor(resources, 2131099721, null);
        }
        root.setBackgroundColor(color);
        return Unit.INSTANCE;
    }

    public final NavigationMenuBinding binding;
    public Object collectedValue;
}
