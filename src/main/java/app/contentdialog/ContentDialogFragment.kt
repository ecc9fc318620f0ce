/*
 * Shows registry-supplied modal content in a full dialog. Its dependencies are looked up by the ID
 * in its arguments. onAttach resolves the entry from the app's registry, and the fragment
 * dismisses itself in onStart if there is none. onCreateView binds the screen, then loads and
 * presents each content from the navigation flow, offering a retry snackbar when loading fails.
 * Toolbar state follows the modal stack. The entry is removed from the registry in onDestroyView,
 * and the dependencies are told of attach and dismiss.
 */
package app.contentdialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import welbemex.kurogo.databinding.ScreenBinding
import app.binding.factory.BinderFactory
import app.binding.factory.ViewBinder
import app.dependencies.EntryPointDependencies
import app.dependencies.EntryPointDependenciesHolder
import app.modal.ModalState
import app.model.toolbar.ActionProvider
import app.model.toolbar.BackActionProvider
import app.model.toolbar.LeadingActionProvider
import app.model.toolbar.NoOpActionProvider
import app.model.toolbar.ToolbarViewModel
import androidx.activity.addCallback
import app.page.WebPage
import app.ui.ActionButton
import app.ui.ActionButtonType
import app.ui.ContentStateViewModel
import app.binding.SplashViewModel
import app.view.visibilityChanges
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import welbemex.kurogo.R
import welbemex.kurogo.application.KurogoApplication
import org.koin.android.ext.android.inject
import timber.log.Timber
import com.google.android.material.snackbar.Snackbar

class ContentDialogFragment : DialogFragment() {

    /**
     * Set in onAttach. The lazy toolbarViewModel reads it, so that view model must not be touched
     * before attach.
     */
    private lateinit var entryPointDependencies: EntryPointDependencies

    /**
     * Stays uninitialized when the registry has no entry for the ID. onStart, onCreateView and
     * onDismiss check isInitialized before using it.
     */
    lateinit var modalDependencies: ModalDependencies

    private val binderFactoryLazy: BinderFactory by inject()

    /**
     * Reading this before modalDependencies is set throws UninitializedPropertyAccessException.
     */
    private val modalState: ModalState
        get() = modalDependencies.state

    /**
     * onCreateView fills its loadingSource and splashSource before binding.
     */
    private val modalViewModel: SplashViewModel = SplashViewModel()

    private val contentState: ContentStateViewModel = ContentStateViewModel()

    /**
     * Lazy, so it is built on first use after onAttach. A null appearance gives null colors, and a
     * null user state counts as not enabled.
     */
    private val toolbarViewModel: ToolbarViewModel by lazy {
        ToolbarViewModel(
            entryPointDependencies.appearance().map { it?.navbarColors },
            entryPointDependencies.userState().map { it?.isEnabled == true }
        )
    }

    /**
     * Coroutines launched here are cancelled when the dialog's view is destroyed.
     */
    private val fragmentViewLifecycle: LifecycleCoroutineScope
        get() = viewLifecycleOwner.lifecycleScope

    companion object {

        /** Opens the modal content dialog for the dependencies registered under [registryId], tagged content_dialog. */
        fun open(fragmentManager: FragmentManager, registryId: String): ContentDialogFragment {
            val fragment = ContentDialogFragment()
            // This key must match the one read in onAttach and onDestroyView.
            fragment.arguments = Bundle().apply { putString("modalDependenciesRegistryId", registryId) }
            // The tag given here is what find matches on.
            fragment.show(fragmentManager, "content_dialog")
            return fragment
        }

        fun find(activity: AppCompatActivity): ContentDialogFragment? =
            activity.supportFragmentManager.fragments
                .firstOrNull {
                    // Only the activity's top-level fragments are searched. The result is null
                    // when nothing has this tag or the match is another type.
                    it.tag == "content_dialog"
                } as? ContentDialogFragment
    }

    // Without registered modal dependencies there is nothing to show, so the dialog is dismissed.
    override fun onStart() {
        super.onStart()
        if (::modalDependencies.isInitialized) {
            return
        }
        dismissAllowingStateLoss()
    }

    /**
     * Every dismissal goes through dismissAllowingStateLoss, including back presses and presenter
     * callbacks. This avoids a failure when the state is already saved.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the default dialog is a ComponentDialog. The back callback is
        // registered with this fragment as its lifecycle owner.
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as ComponentDialog).onBackPressedDispatcher?.let { dispatcher ->
            dispatcher.addCallback(this) { dismiss() }
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run here, before onCreateDialog builds the dialog, for the style to apply.
        setStyle(STYLE_NORMAL, R.style.ContentDialog)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val app = context.applicationContext as KurogoApplication
        entryPointDependencies = EntryPointDependenciesHolder.get(app)

        // Look up the dependencies registered for this dialog under the ID from the arguments.
        val registry = entryPointDependencies.modalDependenciesRegistry()
        // Throws if the fragment was created without the registry ID argument.
        val registryId = requireArguments().getString("modalDependenciesRegistryId")!!
        val dependencies = registry.dependencies[registryId]
        if (dependencies == null) {
            Timber.Forest.w("ID $registryId not registered")
        }
        Timber.Forest.i("Retrieved ModalDependencies for registryId $registryId: $dependencies")
        if (dependencies == null) {
            // modalDependencies stays unset, so onStart will dismiss the dialog.
            return
        }
        modalDependencies = dependencies
        dependencies.onAttached()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!::modalDependencies.isInitialized) {
            return null
        }
        // Both sources are assigned before binding, so the binder sees them from the start.
        modalViewModel.loadingSource.value = toolbarViewModel
        modalViewModel.splashSource.value = contentState

        val binder = binderFactoryLazy.create<SplashViewModel, ScreenBinding>(modalViewModel)
        val binding = ScreenBinding.inflate(layoutInflater)
        binder.bind(lifecycleScope, binding, modalViewModel)
        val layout = binding.root

        // Load and present each requested content; on failure hand the error and a reload action on.
        fragmentViewLifecycle.launch {
            // collectLatest cancels the load still running for an earlier content when a newer one
            // arrives.
            modalState.navigation.contents.collectLatest { content ->
                try {
                    val result = modalDependencies.loader.load(content)
                    val presented = modalDependencies.presenter.present(
                        result,
                        contentState,
                        modalState,
                        { dismiss() },
                        { layout.visibility = View.VISIBLE },
                        ::updateToolbar
                    )
                    val current = (modalViewModel.splashSource.value as? ContentStateViewModel)?.current?.value
                    // Dismisses only when nothing was presented and no content is shown yet. For
                    // example, a first content the presenter declines closes the dialog. If an
                    // earlier content is still shown, the dialog stays open.
                    if (!presented && current == null) {
                        dismissAllowingStateLoss()
                    }
                } catch (throwable: Throwable) {
                    // Cancellation is rethrown so collectLatest can cancel this block.
                    if (throwable is CancellationException) throw throwable
                    // The reload captures the content that failed, so a retry reloads just that
                    // content.
                    val reload: suspend () -> Unit = {
                        modalDependencies.loader.reload(listOf(content))
                    }
                    // The error UI runs in its own coroutine in the view scope, so it is not
                    // cancelled when the next content arrives.
                    fragmentViewLifecycle.launch {
                        showContentError(throwable, reload)
                    }
                }
            }
        }

        // While the content is hidden, a Close button is offered if the dependencies enable it.
        // Once the layout becomes visible, the button is removed.
        layout.visibilityChanges()
            .onEach { visible ->
                modalViewModel.actionButton.value =
                    if (!visible && modalDependencies.isCloseButtonEnabled()) {
                        ActionButton(ActionButtonType.Close)
                    } else {
                        null
                    }
            }
            .launchIn(fragmentViewLifecycle)
        return layout
    }

    // Remove this dialog's entry from the modal dependencies registry.
    override fun onDestroyView() {
        super.onDestroyView()
        // After removal, a later attach with the same ID finds no entry, and the dialog dismisses
        // itself in onStart.
        val registry = entryPointDependencies.modalDependenciesRegistry()
        val id = requireArguments().getString("modalDependenciesRegistryId")!!

        // Null when the ID was never registered or was already removed.
        val removed = registry.dependencies.remove(id)
        Timber.Forest.d("Cleared ID $id")
        Timber.Forest.i("Cleared ModalDependencies for registryId $id: $removed")
    }

    // Set the Toolbar title and choose its navigation action for the current content.
    private fun updateToolbar(title: String): Unit {
        val stack = modalState.stack
        val content = stack.current.value?.content
        // A WebPage's resolved URL is preferred over its plain url. A null content leaves url
        // null.
        val url = (content as? WebPage)?.resolvedUrl ?: content?.url
        // True only when the query parameter equals "internal". A missing URL or parameter gives
        // false.
        val isInternal = url?.getQueryParameter("_renvitro_nativebrowser") == "internal"
        val toolbar = toolbarViewModel
        toolbar.title.value = title
        // Checked in order: internal pages get a leading action that closes the dialog. A history
        // of two or more entries gets Back. A single entry gets no action.
        val action: ActionProvider = if (isInternal) {
            LeadingActionProvider { dismiss() }
        } else if (stack.history.size.value > 1) {
            BackActionProvider { stack.goBack() }
        } else {
            NoOpActionProvider.NONE
        }
        toolbar.navigationAction.value = action
    }

    /** Closes the dialog after a back press (its owner was told through the back handler). */
    fun dismissModal() = dismiss()

    /**
     * Behaves exactly like dismiss.
     */
    fun dismissAnimated() = dismiss()

    /** Closes the dialog without its window animation. */
    fun dismissInstantly() {
        // An animation resource of 0 clears the window animations. This does nothing when there is
        // no dialog or window yet.
        dialog?.window?.setWindowAnimations(0)
        dismiss()
    }

    /** Tells of a content that failed to load, with an action that loads it again. */
    private fun showContentError(throwable: Throwable, reload: suspend () -> Unit) {
        Timber.Forest.w(throwable, "Modal content failed to load")
        // Without a view, the error is only logged.
        val root = view ?: return
        // The snackbar stays until its action is used or it is dismissed.
        Snackbar.make(root, R.string.content_error_message, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.content_error_retry) {
                fragmentViewLifecycle.launch {
                    try {
                        reload()
                    } catch (failure: Throwable) {
                        if (failure is CancellationException) throw failure
                        // A failed retry shows a new snackbar with the same reload, so retries can
                        // repeat any number of times.
                        showContentError(failure, reload)
                    }
                }
            }
            .show()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // onDismissed is called only when the dependencies were resolved in onAttach.
        if (::modalDependencies.isInitialized) {
            modalDependencies.onDismissed()
        }
    }
}
