package stack

import androidx.lifecycle.ViewModel
import app.content.ContentRequest

/** One level of a pipeline's content stack: the request and the view model showing its content. */
data class ContentEntry(
    @JvmField val request: ContentRequest,
    @JvmField val viewModel: ViewModel,
)
