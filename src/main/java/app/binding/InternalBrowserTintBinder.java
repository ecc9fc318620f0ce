/*
 * Coroutine lambda that restyles the browser control bar from each BrowserControlState it
 * receives. The root view takes the state's background color, and each of the back, forward,
 * refresh and menu icons gets its own tint list plus a background state set by whether the theme
 * is dark. create stores the state in L$0 on a new instance bound to the same binding, and
 * invokeSuspend applies it without suspending.
 */
package app.binding;

import android.widget.ImageView;

import welbemex.kurogo.databinding.InternalBrowserBinding;
import app.util.JsonValues;
import app.theme.BrowserControlState;

import extensions.ViewUtils;

import java.util.Locale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$1", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class InternalBrowserTintBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final InternalBrowserBinding binding;

    public InternalBrowserTintBinder(InternalBrowserBinding internalBrowserBinding, Continuation<? super InternalBrowserTintBinder> completion) {
        super(2, (Continuation) completion);
        this.binding = internalBrowserBinding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        InternalBrowserTintBinder internalBrowserTintBinder = new InternalBrowserTintBinder(binding, (Continuation) completion);
        internalBrowserTintBinder.L$0 = value;
        return (Continuation) internalBrowserTintBinder;
    }

    public final Object invoke(Object obj, Object value) {
        return ((InternalBrowserTintBinder) (Object) create(obj, (Continuation) value)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The state must be non-null, because its fields are read directly on the following lines.
        BrowserControlState browserControlState = (BrowserControlState) this.L$0;
        InternalBrowserBinding browserBinding = binding;
        browserBinding.getRoot().setBackgroundColor(browserControlState.backgroundColor);
        String theme = browserControlState.theme;
        // Lowercasing with the English locale makes the match ignore case, so "Dark" and "DARK"
        // also count, and keeps the device locale from changing the result; a null theme stays
        // null.
        String lowerCase = theme != null ? theme.toLowerCase(Locale.ENGLISH) : null;
        // areEqual accepts null, so a missing theme counts as not dark.
        boolean checked = Intrinsics.areEqual(lowerCase, "dark");
        ImageView backIcon = browserBinding.backIcon;
        // Each icon takes its tint from its own field of the state, while all four share the
        // single dark flag computed above.
        backIcon.setImageTintList(JsonValues.toColorStateList(browserControlState.backTint));
        ViewUtils.setBackgroundState(backIcon, checked);
        ImageView forwardIcon = browserBinding.forwardIcon;
        forwardIcon.setImageTintList(JsonValues.toColorStateList(browserControlState.forwardTint));
        ViewUtils.setBackgroundState(forwardIcon, checked);
        ImageView refreshIcon = browserBinding.refreshIcon;
        refreshIcon.setImageTintList(JsonValues.toColorStateList(browserControlState.refreshTint));
        ViewUtils.setBackgroundState(refreshIcon, checked);
        ImageView menuIcon = browserBinding.menuIcon;
        menuIcon.setImageTintList(JsonValues.toColorStateList(browserControlState.menuTint));
        ViewUtils.setBackgroundState(menuIcon, checked);
        return Unit.INSTANCE;
    }
}
