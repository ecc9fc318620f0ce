package app.host

import app.modal.ModalState

/**
 * A modal content dialog opened by the modal content presenter (navigation.Poller): its navigation
 * [state], the id its dependencies are registered under, and how it is closed.
 */
class ContentHost(
    @JvmField val state: ModalState,
    @JvmField val registryId: String,
    private val onClose: () -> Unit,
) {
    /** Closes the dialog (or stops it from opening when it is not shown yet). */
    fun close() = onClose()
}
