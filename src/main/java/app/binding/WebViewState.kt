package app.binding

import androidx.lifecycle.MutableLiveData
import app.web.WebViewNavigation

/** What the toolbar shows of the page on screen: its title, URL and back/forward state. */
class WebViewState {
    @JvmField val title = MutableLiveData<String?>()
    @JvmField val url = MutableLiveData<String?>()
    @JvmField val navigation = MutableLiveData<WebViewNavigation?>()
}
