/*
 * Bound function reference on the container that sets the splash overlay screen from a boolean.
 * Example: false with a logged-in user shows the app-lock screen, while true, or a logged-out
 * user, clears the overlay to null.
 */
package app.dependencies;

import app.binding.ScreenType;
import app.binding.ScreenTypeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ErrorStateUpdater extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        boolean value = (Boolean) obj;
        KurogoComponents entryPointDependenciesImpl = (KurogoComponents) this.receiver;
        // The app-lock overlay is set only when the value is false and the user is logged in.
        entryPointDependenciesImpl.getSplashViewModel().overlayScreen.setValue((value || !entryPointDependenciesImpl.isLoggedIn()) ? null : new ScreenTypeViewModel(ScreenType.AppLockType.INSTANCE));
        return Unit.INSTANCE;
    }

    public ErrorStateUpdater(int arity, Object obj, Class cls, String str, String str2, int flags) {
        super(arity, obj, cls, str, str2, flags);
    }
}
