package cache

import java.util.concurrent.ConcurrentHashMap

/** The process's in-memory cache of loaded objects, by key. */
class CacheStore(initialCapacity: Int) {
    val entries: MutableMap<String, Any> = ConcurrentHashMap(maxOf(initialCapacity, 16))
}

/** String values kept for the network layer, by key. */
class CacheBackend(initialCapacity: Int) {
    val values: MutableMap<String, String> = ConcurrentHashMap(maxOf(initialCapacity, 16))
}
