package extensions;

import java.lang.reflect.Field;

import okhttp3.internal.cache.DiskLruCache;

/**
 * Sets OkHttp DiskLruCache's private hasJournalErrors flag, as OkHttp's own journal writer does when
 * writing the journal fails.
 */
final class DiskLruCacheJournal {
    private DiskLruCacheJournal() {
    }

    static void flagErrors(DiskLruCache cache) {
        try {
            Field field = DiskLruCache.class.getDeclaredField("hasJournalErrors");
            field.setAccessible(true);
            field.setBoolean(cache, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
