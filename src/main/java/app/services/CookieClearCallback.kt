package app.services

/**
 * Told when a cookie clear has finished (the clears run on the main looper and in coroutines).
 */
fun interface CookieClearCallback {
    fun onComplete()
}
