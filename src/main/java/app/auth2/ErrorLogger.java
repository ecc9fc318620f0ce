/*
 * Logs an error at error level through Timber. p1 is the message and p2 the throwable; p0 is not
 * used. Returns Unit as the three-argument function contract requires.
 */
package app.auth2;

import welbemex.kurogo.application.KurogoApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import timber.log.Timber;

public final class ErrorLogger implements Function3 {
    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        String message = (String)p1;
        Throwable error = (Throwable)p2;
        String tag = KurogoApplication.TAG;
        Object[] args = new Object[0];
        Timber.Forest.e(error, message, args);
        return Unit.INSTANCE;
    }
}
