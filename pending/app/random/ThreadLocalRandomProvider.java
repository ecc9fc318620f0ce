package app.random;

import collections.Intrinsics;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import platformrandom.RandomProvider_;

/**
 * Supplies the calling thread's own generator, so callers need no locking around it.
 */
public final class ThreadLocalRandomProvider extends RandomProvider_ {
    @Override
    public final Random random() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        // Fails fast with the expression label if the platform ever returned null.
        Intrinsics.checkNotNullExpressionValue(current, "current(...)");
        return current;
    }
}
