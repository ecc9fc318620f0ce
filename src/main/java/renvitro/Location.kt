package renvitro

/** A place in the app's navigation, known by its route (the URL it opens); every [ContentUrl] is one. */
interface Location {
    /** The route: the URL string of the place; null when it has none. */
    fun getRoute(): String?
}
