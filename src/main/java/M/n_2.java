package M;

import kotlin.jvm.functions.Function3;

/**
 * The app's error-log sink: failures reported as (priority, message, error) go to the function the
 * application sets at start.
 */
public final class n_2 {
    public static Function3 a;

    private n_2() {
    }
}
