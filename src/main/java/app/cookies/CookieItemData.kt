/*
 * Wraps a set of cookie items, insertion-ordered by default. It looks up a cookie for a URL by
 * matching the host, followed by successive path prefixes, against each item's domainAndPath.
 */
package app.cookies

import okhttp3.HttpUrl

class CookieItemData(@JvmField val items: MutableSet<CookieItem> = LinkedHashSet()) {

    companion object {
        fun findMatchingItem(domainAndPath: String, name: String, collection: Collection<CookieItem>) =
            collection.find { it.domainAndPath == domainAndPath && it.name == name }

        // Tries the host root first, then every longer path prefix of the URL.
        @JvmStatic
        fun findCookie(collection: Set<CookieItem>, url: HttpUrl, name: String): CookieItem? {
            val host = url.host

            var cookie = findMatchingItem("$host/", name, collection)

            if (cookie != null)
                return cookie

            var path = ""

            for (element in url.pathSegments) {
                path += "/$element"

                cookie = findMatchingItem(host + path, name, collection)

                if (cookie != null)
                    return cookie
            }

            return null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CookieItemData

        // Uses set equality, so item order does not matter.
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        return items.hashCode()
    }
}
