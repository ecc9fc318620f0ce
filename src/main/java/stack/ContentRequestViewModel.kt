package stack

import androidx.lifecycle.ViewModel
import app.content.ContentRequest
import kotlinx.coroutines.CoroutineScope

/** A content request being run, with the scope its follow-up work (error reports) runs in. */
class ContentRequestViewModel(
    @JvmField val request: ContentRequest,
    @JvmField val scope: CoroutineScope,
) : ViewModel()
