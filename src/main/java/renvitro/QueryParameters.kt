package renvitro

/** A URL's query parameters, each name with its values in first-seen order. */
class QueryParameters(val values: Map<String, List<String>>) {
    fun has(name: String): Boolean = values.containsKey(name)

    operator fun get(name: String): String? = values[name]?.lastOrNull()
}
