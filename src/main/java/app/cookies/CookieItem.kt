/*
 * Holds one stored cookie, keyed by its domain-and-path and its name, with the raw header kept
 * alongside.
 */
package app.cookies

class CookieItem(
    @JvmField val domainAndPath: String,
    @JvmField val name: String,
    @JvmField val setCookieHeader: String,
) {
    /**
     * Equality ignores setCookieHeader, so two items for the same cookie with different headers
     * are equal. Adding the newer one to a set that already holds the older one leaves the set
     * unchanged.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CookieItem

        if (domainAndPath != other.domainAndPath) return false
        if (name != other.name) return false

        return true
    }

    /**
     * Hashes only the two key fields, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        var result = domainAndPath.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "CookieItem(domainAndPath=$domainAndPath, name=$name, setCookieHeader=$setCookieHeader)"
    }
}
