package ui

/**
 * A request to the glass navigation (the navigation menu laid over the screen).
 */
sealed class GlassNavRequest {
    /** Show the navigation menu. */
    object Show : GlassNavRequest()

    /** Hide the navigation menu. */
    object Dismiss : GlassNavRequest()
}

/**
 * One glass navigation request as a state value: each instance is a new request, even when it
 * asks for the same as the one before.
 */
class GlassNavState(@JvmField val request: GlassNavRequest)
