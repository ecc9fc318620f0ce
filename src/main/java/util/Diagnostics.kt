package util

/** Log tags: Android keeps at most [maxLength] (23) characters of a tag. */
object Diagnostics {
    @JvmStatic
    fun logTag(maxLength: Int, name: String): String = if (name.length <= maxLength) name else name.substring(0, maxLength)
}
