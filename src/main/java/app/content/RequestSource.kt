package app.content

/** Why the pipeline is asked to show a request of its own (its tab's home, a tab switch...). */
sealed class RequestSource {
    /** The module's home URL: the pipeline starts or restarts there. */
    object Home : RequestSource()

    /** Another tab handed the request over. */
    object Tab : RequestSource()

    override fun toString(): String = javaClass.simpleName
}
