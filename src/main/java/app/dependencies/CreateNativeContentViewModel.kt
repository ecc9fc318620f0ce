package app.dependencies

import stack.ContentRequestViewModel

/**
 * Only handles the Native and Other cases.
 */
object CreateNativeContentViewModel : suspend (ContentRequestViewModel) -> Any? {
    override suspend fun invoke(contentRequestViewModel: ContentRequestViewModel): Any? {
        return when (contentRequestViewModel) {
            is ContentRequestViewModel.Native -> {
                val calendarEventManager = contentRequestViewModel.calendarEventManager
                // The Native case always throws NullPointerException, so this never returns a
                // value for it.
                throw NullPointerException()
            }
            is ContentRequestViewModel.Other -> {
                // Other gives null.
                null
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
