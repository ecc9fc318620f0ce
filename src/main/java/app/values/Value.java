package app.values;

import kotlin.jvm.functions.Function1;

/**
 * Maps of the navigation menu's live data, chosen by kind: 1 tells whether there is a navigation
 * menu (the response is not null).
 */
public final class Value implements Function1 {
    public final int kind;

    public Value(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object response) {
        switch (this.kind) {
            case 1:
                return Boolean.valueOf(response != null);
            default:
                throw new IllegalStateException("Value has no kind " + this.kind);
        }
    }
}
