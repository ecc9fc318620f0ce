package app.contentdialog

import androidx.lifecycle.ViewModel
import app.content.ContentRequest
import app.modal.ModalState

/**
 * What a modal content dialog (ContentDialogFragment) shows and does, registered in the
 * ModalDependenciesRegistry under the id the dialog is given: its navigation [state], how each
 * content loads ([loader]) and is presented ([presenter]), what a back press tells its owner
 * ([backHandler]), whether it offers a close button while its content is hidden, and what runs
 * when it is attached and dismissed.
 */
class ModalDependencies @JvmOverloads constructor(
    val state: ModalState,
    val loader: Loader,
    val presenter: Presenter,
    @JvmField val backHandler: BackHandler = BackHandler {},
    private val closeButtonEnabled: Boolean = true,
    private val attached: () -> Unit = {},
    private val dismissed: () -> Unit = {},
) {
    fun isCloseButtonEnabled(): Boolean = closeButtonEnabled

    fun onAttached() = attached()

    fun onDismissed() = dismissed()

    /** Loads a content of the dialog (reload: again, after a failure). */
    interface Loader {
        suspend fun load(content: ContentRequest): Any?

        suspend fun reload(contents: List<ContentRequest>)
    }

    /**
     * Shows a loaded content in [contentState]; calls [show] once it is on screen, [updateTitle] with
     * its title and [dismiss] when the content closes the dialog. False when nothing was shown.
     */
    interface Presenter {
        suspend fun present(
            result: Any?,
            contentState: ViewModel,
            state: ModalState,
            dismiss: () -> Unit,
            show: () -> Unit,
            updateTitle: (String) -> Unit,
        ): Boolean
    }

    /** Told of a back press in the dialog, before it closes. */
    fun interface BackHandler {
        fun handleBack()
    }
}
