package binding

import androidx.lifecycle.ViewModel
import app.binding.SplashViewModel
import app.model.toolbar.ToolbarViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import ui.GlassNavState

/**
 * State of the launcher activity: the screen it shows, its title (the shown toolbar's), requests
 * to finish it, and glass navigation requests (show or hide the navigation menu).
 */
class ActivityViewModel(@JvmField val screen: SplashViewModel) : ViewModel() {
    /** The activity title: the title of the toolbar the screen shows, null without one. */
    @OptIn(ExperimentalCoroutinesApi::class)
    @JvmField
    val title: Flow<String?> = screen.loadingSource.flatMapLatest { toolbar ->
        (toolbar as ToolbarViewModel?)?.title ?: flowOf(null)
    }

    /** Each value asks the activity to finish. */
    @JvmField
    val finishRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** The latest glass navigation request; null when there is none (or it was withdrawn). */
    @JvmField
    val glassNavRequest = MutableStateFlow<GlassNavState?>(null)
}
