package app.dependencies;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound reference whose target returns the current wall-clock time in milliseconds.
 */
public final class TimestampSupplier extends FunctionReferenceImpl implements Function0 {
    /**
     * Boxes the millisecond timestamp as a Long, as Function0 requires an object.
     */
    @Override
    public final Object invoke() {
        return System.currentTimeMillis();
    }

    /**
     * Arguments pass straight to the reference base class: arity, receiver, owner class, name,
     * signature and flags.
     */
    public TimestampSupplier(int arg0, Object arg1, Class arg2, String arg3, String arg4, int arg5) {
        super(arg0, arg1, arg2, arg3, arg4, arg5);
    }
}
