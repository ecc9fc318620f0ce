package cache

import android.content.Context
import java.io.File

/** Empties the app's cache directories (AppActionProvider kind 3, on an app switch): nothing cached for the old site is read again. */
object CacheCleaner {
    @JvmStatic
    fun clear(context: Context) {
        listOfNotNull(context.cacheDir, context.codeCacheDir, context.externalCacheDir).forEach { dir ->
            dir.listFiles()?.forEach(File::deleteRecursively)
        }
    }
}
