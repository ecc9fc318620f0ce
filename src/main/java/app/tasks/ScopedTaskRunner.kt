package app.tasks

import kotlinx.coroutines.CoroutineScope
import requests.ContentRequestViewModelLookup

/** The container's view-model lookup in [scope] (the pipeline's ContentRequestViewModelLookup), under its Java name. */
class ScopedTaskRunner(scope: CoroutineScope) : ContentRequestViewModelLookup(scope)
