/*
 * Shows the user menu as a focusable dropdown PopupWindow under the toolbar, through a chain of
 * jobs. UserMenuPresentJob gathers the activity, anchor, appearance and optional footer.
 * PopupSetupJob moves to the main dispatcher. PopupContentJob builds and binds the view model,
 * shows the popup, then suspends while collecting the root view's Boolean flow. The popup is
 * shared by the footer click handler, the close action and the dismiss listener, and dismissing it
 * cancels the scope the content was bound in.
 */
package app.usermenu

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import app.api.MenuFooter
import app.api.UserMenuApiResponse
import app.binding.FooterTheme
import app.binding.MenuFooterViewModel
import app.binding.ThemedMenuFooter
import app.binding.factory.ViewBinder
import welbemex.kurogo.databinding.UserMenuRecyclerBinding
import app.usermenu.model.UserMenuSection
import extensions.isAccessibilityEnabled
import extensions.observe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import welbemex.kurogo.R

internal class UserMenuPresentJob(
    private val presenter: UserMenuPresenter,
    private val model: MenuFooter?,
    private val listener: UserMenuApiResponse,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val activity: AppCompatActivity = presenter.activityProvider()
        // If the current layout has no toolbar there is nothing to anchor to, so the menu is
        // quietly not shown.
        val anchor = activity.findViewById<View>(R.id.tuiToolbar) ?: return
        val popup = PopupWindow().apply {
            width = presenter.resourceProvider.getDimension(R.dimen.UserMenuWidth).toInt()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            isFocusable = true
        }
        // A presenter-supplied appearance wins; when it returns null, the colours come from
        // resources.
        val appearance =
            presenter.appearanceProvider() ?: UserMenuSection.fromResources(presenter.resourceProvider)
        // A footer exists only when a MenuFooter model was given; its theme reuses the menu's
        // three colours, and its click is forwarded to the presenter together with the popup.
        val footer = model?.let {
            val theme = FooterTheme(
                appearance.backgroundColor,
                appearance.textColor,
                appearance.accentColor
            )
            MenuFooterViewModel(ThemedMenuFooter(it, theme)) {
                presenter.onFooterClicked(popup, it)
            }
        }
        // coroutineScope makes this call wait until the setup job, and so the popup's whole open
        // lifetime, has finished.
        coroutineScope {
            PopupSetupJob(
                presenter = presenter,
                listener = listener,
                appearance = appearance,
                activity = activity,
                footer = footer,
                popup = popup,
                anchor = anchor
            )(this)
        }
    }

    class PopupSetupJob internal constructor(
        private val presenter: UserMenuPresenter,
        private val listener: UserMenuApiResponse,
        private val appearance: UserMenuSection,
        private val activity: AppCompatActivity,
        private val footer: MenuFooterViewModel?,
        private val popup: PopupWindow,
        private val anchor: View,
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // Popup and view work must run on the main thread, so the content job runs under
            // Dispatchers.Main and receives that scope.
            withContext(Dispatchers.Main) {
                PopupContentJob(
                    presenter = presenter,
                    listener = listener,
                    appearance = appearance,
                    activity = activity,
                    footer = footer,
                    popup = popup,
                    anchor = anchor
                )(this)
            }
        }
    }

    class PopupContentJob internal constructor(
        private val presenter: UserMenuPresenter,
        private val listener: UserMenuApiResponse,
        private val appearance: UserMenuSection,
        private val activity: AppCompatActivity,
        private val footer: MenuFooterViewModel?,
        private val popup: PopupWindow,
        private val anchor: View,
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            val model =
                UserMenuViewModel(
                    presenter.resourceProvider,
                    listener,
                    appearance,
                    activity.isAccessibilityEnabled(),
                    presenter.dependencies,
                    {
                        // Dismissal is launched in the presenter's scope, which outlives the popup
                        // scope that the dismiss listener cancels.
                        presenter.scope.launch {
                            PopupDismissJob(popup)(this)
                        }
                    },
                    footer
                )
            val holder = UserMenuRecyclerBinding.inflate(activity.layoutInflater)
            val root = holder.root

            // The binder is looked up by the UserMenuViewModel class; a map without that entry
            // makes this throw, naming the expected type and the model.
            val provider = presenter.binderMap.value.binders[UserMenuViewModel::class.java]
                ?: throw Exception(
                    "Unhandled ViewModel type: " + UserMenuViewModel::class.java + ", actual ViewModel: " + model
                )
            @Suppress("UNCHECKED_CAST")
            (provider() as ViewBinder<UserMenuRecyclerBinding, UserMenuViewModel>)
                .bind(
                    scope,
                    holder,
                    model
                )
            popup.contentView = root
            popup.showAsDropDown(anchor)
            // Cancelling the scope on dismiss stops the bound views' work and ends the collection
            // below.
            popup.setOnDismissListener {
                scope.cancel()
            }
            // Suspends for as long as the popup is open, handing each Boolean from the root view's
            // flow to the presenter; it returns only when the flow ends or the scope is cancelled.
            root.observe()
                .collect(BooleanEmitter(presenter))
        }
    }

    class BooleanEmitter internal constructor(
        private val presenter: UserMenuPresenter,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            presenter.stateListener(value)
        }
    }

    class PopupDismissJob internal constructor(
        private val popup: PopupWindow,
    ) {
        /**
         * Dismissing fires the listener set in PopupContentJob, which cancels the content scope.
         */
        suspend operator fun invoke(scope: CoroutineScope) {
            popup.dismiss()
        }
    }
}
