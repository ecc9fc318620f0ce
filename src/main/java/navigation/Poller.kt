package navigation

import androidx.fragment.app.FragmentActivity
import app.content.ContentRequest
import app.content.ContentRequestRunner
import app.contentdialog.ContentDialogFragment
import app.contentdialog.ModalDependencies
import app.host.ContentHost
import app.modal.ModalState
import app.tabs.TabStateStore
import app.windows.ModalDependenciesRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The modal content presenter: shows content requests in a modal [ContentDialogFragment] over the
 * current activity. The first request opens a dialog ([host]); requests made while it is open are
 * shown in it, on top of what it shows. [messages] tells of every dialog that closed (for the login
 * presenter: a login the user cancelled). Also read as app.presenter.Poller.
 *
 * @param scope where the dialog is opened
 * @param activity the current activity (suspends until there is one)
 * @param registry where the dialog finds its dependencies
 * @param loader loads each content of the dialog
 * @param presenter shows each loaded content in the dialog
 * @param closeButtonEnabled whether the dialog offers a close button while its content is hidden
 */
class Poller @JvmOverloads constructor(
    @JvmField val scope: CoroutineScope,
    private val activity: suspend () -> Any?,
    private val registry: ModalDependenciesRegistry,
    private val loader: ModalDependencies.Loader,
    private val presenter: ModalDependencies.Presenter,
    private val closeButtonEnabled: Boolean = true,
) : presentation.Poller {
    /**
     * The container's form (DependencyFactoryDispatcher kind 2, SecondaryDependencyFactory kind 2): the
     * dialogs' contents run through [runner] in [tabs]' pipeline and show in the dialog's content
     * state; the dialogs register in [tabs]' registry. The user interface store, site configuration,
     * error handler, view-model lookup and login check are taken and not used (the dialogs read none).
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        scope: CoroutineScope,
        userInterface: Any?,
        siteConfig: Any?,
        errorHandler: Any?,
        activity: suspend () -> Any?,
        tabs: TabStateStore,
        runner: ContentRequestRunner,
        lookup: Any?,
        isLoggedIn: () -> Any?,
    ) : this(scope, activity, tabs.registry, tabs.contentRunner(runner))

    private constructor(
        scope: CoroutineScope,
        activity: suspend () -> Any?,
        registry: ModalDependenciesRegistry,
        contents: TabStateStore.ModalContentRunner,
    ) : this(scope, activity, registry, contents, contents)

    /** The open dialog; null while none is open. */
    @JvmField
    var host: ContentHost? = null

    /** The job opening the dialog (or another job of the presenter's owner); cancelled before a new one. */
    @JvmField
    var job: Job? = null

    /** The dialog on screen; null until it is shown and after it closed. */
    @JvmField
    var activeModal: ContentDialogFragment? = null

    private val closings = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** One Unit for each dialog that closed. */
    @JvmField
    val messages: Flow<Unit> = closings

    /** Shows [request]: in the open dialog, or in a new one. */
    override fun show(request: ContentRequest) {
        val open = host
        if (open != null) {
            open.state.navigation.open(request)
            return
        }
        val state = ModalState()
        state.navigation.open(request)
        lateinit var newHost: ContentHost
        val dependencies = ModalDependencies(
            state,
            loader,
            presenter,
            closeButtonEnabled = closeButtonEnabled,
            dismissed = { onClosed(newHost) },
        )
        val id = registry.register(dependencies)
        newHost = ContentHost(state, id) { close(newHost, dependencies) }
        host = newHost
        job?.cancel()
        job = scope.launch(Dispatchers.Main) {
            val current = activity() as? FragmentActivity
            if (current == null || current.isFinishing || host !== newHost) {
                Timber.w("No activity to show %s in", request)
                registry.remove(dependencies)
                onClosed(newHost)
                return@launch
            }
            activeModal = ContentDialogFragment.open(current.supportFragmentManager, id)
        }
    }

    /** [show] under the name the login and message handlers call it by. */
    fun present(request: ContentRequest) = show(request)

    /** [show] under the name the internal-login handler calls it by. */
    fun submit(request: ContentRequest) = show(request)

    private fun close(closing: ContentHost, dependencies: ModalDependencies) {
        if (host !== closing) return
        val modal = activeModal
        if (modal != null) {
            // The dialog's dismissal reports back through onClosed.
            modal.dismiss()
        } else {
            job?.cancel()
            registry.remove(dependencies)
            onClosed(closing)
        }
    }

    private fun onClosed(closed: ContentHost) {
        if (host !== closed) return
        host = null
        activeModal = null
        closings.tryEmit(Unit)
    }
}
