package app.dialogs;

import app.lock.WeakContinuationResumer;

import functions.Factory;

import lang.Unit;

/**
 * Adapts a WeakContinuationResumer to a no-argument Factory by binding the dialog it is invoked
 * with.
 */
public final class ActionRunnable implements Factory {
    public final WeakContinuationResumer action;
    public final ObscureScreenDialog target;

    public ActionRunnable(WeakContinuationResumer action, ObscureScreenDialog target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        this.action.invoke(this.target);
        return Unit.INSTANCE;
    }
}
