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
                // No native view model is made here, so the next creator is asked.
                null
            }
            is ContentRequestViewModel.Other -> {
                // Other gives null.
                null
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
