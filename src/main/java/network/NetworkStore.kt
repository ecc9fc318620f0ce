package network

import cache.CacheBackend

/**
 * What the network layer shares across the app: the data keys that API checks watch for in push
 * messages, and the values such messages delivered (kept in [backend]).
 */
class NetworkStore(backend: CacheBackend) {
    val apiCheckLoaderKeys: MutableSet<String> = java.util.Collections.synchronizedSet(LinkedHashSet())

    val cookieStore = CookieStore(backend.values)

    /** Values keyed by name; writers synchronise on the store. */
    class CookieStore(val cookies: MutableMap<String, String>)
}
