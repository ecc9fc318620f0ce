package app.binding

import androidx.lifecycle.ViewModel

/**
 * What the internal-browser buttons talk to: each tap is dispatched as an [Action]. The control
 * view model is its own presenter ([viewModel] is this object), so the button actions written
 * against a presenter (`presenter.viewModel.dispatch(...)`) reach it.
 */
abstract class InternalBrowserPresenter : ViewModel() {
    enum class Action { GO_BACK, GO_FORWARD, REFRESH, OPEN_IN_EXTERNAL_BROWSER }

    @JvmField
    val viewModel: InternalBrowserPresenter = this

    abstract fun dispatch(action: Action)
}
