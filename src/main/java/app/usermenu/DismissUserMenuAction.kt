package app.usermenu

/** Closes the user menu popup that is showing. */
fun interface DismissUserMenuAction {
    operator fun invoke()
}
