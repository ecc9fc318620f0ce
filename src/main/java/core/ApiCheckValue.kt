package core

/**
 * One API check value carried by a push message: the loader [key] and its [value], which the push
 * listener records in the network store's cookie store.
 */
data class ApiCheckValue(val key: String, val value: String)
