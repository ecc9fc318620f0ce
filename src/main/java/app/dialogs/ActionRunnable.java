package app.dialogs;

import app.lock.WeakContinuationResumer;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * Adapts a WeakContinuationResumer to a no-argument Function0 by binding the dialog it is invoked
 * with.
 */
public final class ActionRunnable implements Function0 {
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
