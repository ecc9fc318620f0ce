package util

/** True when this string contains any of the given parts. */
fun String.anyContainedBy(vararg parts: String): Boolean = parts.any { contains(it) }

/** Null for a null or blank string, else the string itself. */
fun String?.orNull(): String? = if (isNullOrBlank()) null else this
