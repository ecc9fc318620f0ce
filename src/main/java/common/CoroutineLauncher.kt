package common

/** String tests used by the web client. */
object CoroutineLauncher {
    /** True when [text] starts with any of [prefixes], ignoring case. */
    @JvmStatic
    fun matchesAny(text: String, prefixes: Array<CharSequence>): Boolean =
        prefixes.any { text.startsWith(it.toString(), ignoreCase = true) }
}
