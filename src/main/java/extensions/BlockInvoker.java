/*
 * A Function1 with two modes chosen by kind. Kind 0 passes a non-null Map.Entry to the wrapped
 * function, which is how mapObjectFields maps object fields. Any other kind takes an IOException
 * and flags errors on the wrapped DiskLruCache through DiskLruCacheJournal.
 */
package extensions;

import okhttp3.internal.cache.DiskLruCache;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.Util;

import java.io.IOException;
import java.util.Map;
import java.util.TimeZone;

public final class BlockInvoker implements Function1 {
    public final int kind;

    public final Object target;

    @Override
    public final Object invoke(Object argument) {
        switch (kind) {
            case 0:
                Map.Entry entry = (Map.Entry) argument;
                Intrinsics.checkNotNull(entry);
                return ((Function1) target).invoke(entry);
            default:
                // The cast throws ClassCastException if the argument is not an IOException.
                Intrinsics.checkNotNullParameter((IOException) argument, "it");
                DiskLruCache journalCache = (DiskLruCache) target;
                TimeZone timeZone = Util.UTC;
                DiskLruCacheJournal.flagErrors(journalCache);
                return Unit.INSTANCE;
        }
    }

    public BlockInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
