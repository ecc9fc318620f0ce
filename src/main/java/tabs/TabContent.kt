package tabs

import app.binding.WebContentViewModel
import kotlinx.coroutines.CoroutineScope

/** The page a tab shows: its [WebContentViewModel]. */
typealias TabContentViewModel = WebContentViewModel

/** The running content of a tab: the scope its page's work runs in. */
typealias TabContent = CoroutineScope

/** The scope of the page's web view model, cancelled when the page leaves its pipeline. */
val WebContentViewModel.scope: TabContent
    get() = host.scope
