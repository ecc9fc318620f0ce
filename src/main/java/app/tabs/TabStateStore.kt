package app.tabs

import androidx.lifecycle.ViewModel
import app.binding.WebContentViewModel
import app.content.ContentRequest
import app.content.ContentRequestRunner
import app.contentdialog.ModalDependencies
import app.modal.ModalState
import app.pipeline.ContentCache
import app.ui.ContentStateViewModel
import app.windows.ModalDependenciesRegistry

/**
 * A modal content presenter's store (navigation.Poller): the pipeline its dialogs' contents run in
 * and the registry its dialogs find their dependencies in.
 */
class TabStateStore(@JvmField val pipeline: ContentCache, @JvmField val registry: ModalDependenciesRegistry) {

    /** Loads and presents a dialog's contents: each runs through [runner] in this store's pipeline. */
    fun contentRunner(runner: ContentRequestRunner): ModalContentRunner = ModalContentRunner(runner, pipeline)

    /**
     * Runs each content of a dialog into a view model ([load]) and shows that view model in the
     * dialog's content state ([present]), on top of the dialog's stack. A [reload] asks the dialog
     * last presented into for the contents again, so they load and show anew.
     */
    class ModalContentRunner(
        private val runner: ContentRequestRunner,
        private val pipeline: ContentCache,
    ) : ModalDependencies.Loader, ModalDependencies.Presenter {
        private var lastContent: ContentRequest? = null
        private var lastState: ModalState? = null

        override suspend fun load(content: ContentRequest): Any? {
            lastContent = content
            return runner.executeRequest(content, pipeline)
        }

        override suspend fun reload(contents: List<ContentRequest>) {
            val state = lastState ?: return
            contents.forEach { state.navigation.open(it) }
        }

        override suspend fun present(
            result: Any?,
            contentState: ViewModel,
            state: ModalState,
            dismiss: () -> Unit,
            show: () -> Unit,
            updateTitle: (String) -> Unit,
        ): Boolean {
            lastState = state
            val viewModel = result as? ViewModel ?: return false
            val shown = contentState as? ContentStateViewModel ?: return false
            lastContent?.let { state.stack.push(it) }
            shown.current.value = viewModel
            show()
            // The dialog's toolbar: the page's title so far, and its navigation action (close or back).
            updateTitle((viewModel as? WebContentViewModel)?.host?.mergedState?.value ?: "")
            return true
        }
    }
}
