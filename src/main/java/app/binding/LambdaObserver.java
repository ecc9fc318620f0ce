/*
 * Adapts a Kotlin one-argument function to a LiveData Observer, so each changed value is passed
 * straight to the function.
 */
package app.binding;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import androidx.lifecycle.Observer;

public final class LambdaObserver implements Observer, FunctionAdapter {
    public LambdaObserver(final Function1 function1) {
        this.function = function1;
    }

    @Override
    public final Function1 getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(final Object obj) {
        function.invoke(obj);
    }

    @Override
    public final boolean equals(final Object obj) {
        // Two adapters count as equal when their wrapped functions are equal, so removing an
        // observer by an equal wrapper matches the one that was added. hashCode uses the same
        // function, which keeps the two methods consistent.
        if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
            return false;
        }
        final Function<?> function1 = ((FunctionAdapter) obj).getFunctionDelegate();
        return function.equals(function1);
    }

    @Override
    public final int hashCode() {
        return function.hashCode();
    }

    public final Function1 function;
}
