/*
 * A Function0 that undoes a registration, chosen by kind. Kind 0 removes a WindowFocusListener
 * from a view's tree observer; any other kind removes a ModalDependencies value from a registry.
 */
package extensions;

import android.view.View;

import app.windows.ModalDependenciesRegistry;
import app.contentdialog.ModalDependencies;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class CleanupAction implements Function0 {
    public final int kind;

    public final Object target;
    public final Object extra;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                View view = (View) target;
                WindowFocusListener windowFocusListener = (WindowFocusListener) extra;
                view.getViewTreeObserver().removeOnWindowFocusChangeListener(windowFocusListener);
                return Unit.INSTANCE;
            default:
                ModalDependenciesRegistry registry = (ModalDependenciesRegistry) target;
                Ref.ObjectRef holder = (Ref.ObjectRef) extra;
                // The holder is read when cleanup runs, not when this object is built, so whatever
                // value it holds at that moment is the one removed.
                registry.remove((ModalDependencies) holder.element);
                return Unit.INSTANCE;
        }
    }

    public CleanupAction(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }
}
