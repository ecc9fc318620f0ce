package presentation

/** Content that can be loaded again (a tab's pipeline). */
interface ContentScreen {
    fun reload()
}
