package app.model.toolbar

import androidx.lifecycle.ViewModel
import app.accessibility.AccessibilityInteractor
import app.theme.NavbarColors
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import theme.ToolbarAppearance
import theme.ToolbarColors

/**
 * State of the toolbar: whether it shows, its title, colours (from the site theme's navbar colours),
 * navigation action, action items, navbar image, test-site badge and padding.
 */
class ToolbarViewModel(
    navbarColors: Flow<NavbarColors?>,
    @JvmField val navbarBadgeVisible: Flow<Boolean>,
) : ViewModel() {
    /** Whether the toolbar container is shown. */
    @JvmField
    val containerVisible = MutableStateFlow(true)

    @JvmField
    val title = MutableStateFlow<String?>(null)

    /** Toolbar colours; null until the site theme is known. */
    @JvmField
    val colors: Flow<ToolbarColors?> = navbarColors.map { it?.let(ToolbarColors::from) }

    /** Light or dark toolbar, for the status bar icons above it. */
    @JvmField
    val appearance: Flow<ToolbarAppearance> = colors.filterNotNull().map { it.appearance }.distinctUntilChanged()

    /** What the navigation button does (back, close, ...); null or [NoOpActionProvider] for none. */
    @JvmField
    val navigationAction = MutableStateFlow<ActionProvider?>(null)

    /**
     * The content stack's action, set (untyped) by the pipeline's toolbar update: back/overflow
     * when the stack is deeper than its root, else a no-op.
     */
    @JvmField
    val actionProvider = MutableStateFlow<Any?>(null)

    /** The navigation menu's action (open or close it): the navigation button while the stack has none. */
    @JvmField
    val menuAction = MutableStateFlow<ActionProvider?>(null)

    init {
        viewModelScope.launch {
            combine(actionProvider, menuAction) { stack, menu -> (stack as ActionProvider?)?.takeIf { it !is NoOpActionProvider } ?: menu }
                .collect { navigationAction.value = it }
        }
    }

    /** The navigation action, [NoOpActionProvider.NONE] when there is none. */
    @JvmField
    val merge: Flow<ActionProvider> = navigationAction.map { it ?: NoOpActionProvider.NONE }

    /** The action items (the user-menu item). */
    @JvmField
    val menuItems = MutableStateFlow<List<ToolbarState>>(emptyList())

    /** [menuItems] under the name the content initializer sets them by. */
    @JvmField
    val states: MutableStateFlow<List<ToolbarState>> = menuItems

    /** [appearance] under the name the edge-to-edge coroutine reads it by. */
    @JvmField
    val flow: Flow<ToolbarAppearance> = appearance

    /** Whether the content stack holds a single entry (its root): a Boolean, set untyped by the toolbar update. */
    @JvmField
    val singleEntry = MutableStateFlow<Any?>(true)

    @JvmField
    val showNavigation = ShowNavigationFlow(navigationAction)

    /** URL of the image drawn as the toolbar background; null for none. */
    @JvmField
    val navbarImage = MutableStateFlow<String?>(null)

    /** Start and end padding of the toolbar's content, in pixels. */
    @JvmField
    val navbarPadding = MutableStateFlow(0)

    /** Accessibility state; moves focus to the toolbar when its navigation changes. */
    @JvmField
    var accessibilityInteractor: AccessibilityInteractor? = null

    /**
     * Whether the navigation button shows: only for a real action, not for none or a no-op.
     */
    class ShowNavigationFlow(private val navigationAction: Flow<ActionProvider?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            navigationAction
                .map { it != null && it !is NoOpActionProvider }
                .distinctUntilChanged()
                .collect(collector)
        }
    }
}
