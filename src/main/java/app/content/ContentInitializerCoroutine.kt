/*
 * Forwards each ContentAction it is invoked with to the initializer's handleAction.
 */
package app.content

/**
 * Coroutine generated from `ContentInitializer::initialize`.
 */
class ContentInitializerCoroutine(
    val initializer: ContentInitializer,
) {
    suspend operator fun invoke(item: ContentAction) {
        initializer.handleAction(item)
    }
}
