package app.viewmodels

import androidx.lifecycle.ViewModel
import app.communicate.ICommunicate
import app.resources.ResourceProvider
import stack.ContentRequestViewModel

/**
 * The view model factory's creator for the native about-device page (a native request of link type
 * [TYPE]): the device's message-center state at the time it opens. Other requests get null.
 */
class AboutDeviceViewModelCreator(
    private val communicate: ICommunicate,
    private val resourceProvider: ResourceProvider,
) : suspend (ContentRequestViewModel) -> Any? {
    override suspend fun invoke(contentRequestViewModel: ContentRequestViewModel): Any? {
        if (contentRequestViewModel !is ContentRequestViewModel.Native) return null
        if (contentRequestViewModel.request.url.urlType != TYPE) return null
        return AboutDeviceViewModel(contentRequestViewModel, communicate.hasUnreadMessages(), resourceProvider)
    }

    companion object {
        /** The link type (`kgo://aboutdevice`) of the about-device page. */
        const val TYPE = "aboutdevice"
    }
}

/** The about-device page: its request, whether the message center holds unread messages, and the app's resources to show them with. */
class AboutDeviceViewModel(
    @JvmField val source: ContentRequestViewModel,
    @JvmField val hasUnreadMessages: Boolean,
    @JvmField val resourceProvider: ResourceProvider,
) : ViewModel()
