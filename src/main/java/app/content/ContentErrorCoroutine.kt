/*
 * Hands a content request error to the owner's handler without a retry.
 */
package app.content

internal suspend fun ContentErrorCoroutine(owner: ContentPipelineController, error: Throwable) {
    owner.contentRequestErrorHandler.invoke(tryAgain = null, error = error)
}
