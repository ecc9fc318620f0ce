package app.ui

import android.net.Uri

/**
 * Version and URL checks.
 */
object VersionUtils {
    /**
     * Compares dotted version strings part by part as numbers ("1.10" > "1.9"); a missing or
     * non-numeric part counts as 0, so "2" equals "2.0" and null equals "0". Negative, zero or
     * positive as [a] is lower than, equal to or higher than [b].
     */
    @JvmStatic
    fun compare(a: String?, b: String?): Int {
        val left = parts(a)
        val right = parts(b)
        for (i in 0 until maxOf(left.size, right.size)) {
            val diff = left.getOrElse(i) { 0 }.compareTo(right.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }

    /** [url] when it is an absolute http(s) URL with a host, else null. */
    @JvmStatic
    fun validateUrl(url: String?): String? {
        if (url.isNullOrBlank()) return null
        val uri = Uri.parse(url.trim())
        val scheme = uri.scheme?.lowercase()
        return if ((scheme == "http" || scheme == "https") && !uri.host.isNullOrEmpty()) url.trim() else null
    }

    private fun parts(version: String?): List<Int> =
        version?.trim()?.split('.')?.map { it.trim().toIntOrNull() ?: 0 } ?: emptyList()
}
