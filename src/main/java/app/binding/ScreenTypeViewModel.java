/*
 * Holds a screen type for the view. The no-argument and int constructors both fall back to
 * DefaultType, and the int value is ignored.
 */
package app.binding;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenTypeViewModel extends ViewModel {
    public final ScreenType type;

    public ScreenTypeViewModel() {
        this(0);
    }

    public ScreenTypeViewModel(int i) {
        this(ScreenType.DefaultType.INSTANCE);
    }

    public ScreenTypeViewModel(ScreenType screenType) {
        Intrinsics.checkNotNullParameter(screenType, "type");
        this.type = screenType;
    }
}
