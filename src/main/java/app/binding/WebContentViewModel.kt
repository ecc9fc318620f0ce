package app.binding

import androidx.lifecycle.ViewModel
import renvitro.ContentUrl

class WebContentViewModel(
    val host: WebViewViewModel,
    val handler: InternalBrowserControlViewModel,
    val requestRenviTro: ContentUrl,
) : ViewModel() {
    /**
     * Native browser only when the URL asks for it and its override parameter is not
     * "internal_page".
     */
    val openInNativeBrowser =
        requestRenviTro.isNativeBrowser &&
            requestRenviTro.parameter("_renvitro_nativebrowser") != "internal_page"

    /** The internal-browser control bar is shown for pages opened in the internal browser. */
    @JvmField
    val showBrowserControls: Boolean = openInNativeBrowser

    // Equality looks at the host and the request URL only; the handler is left out.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WebContentViewModel
        if (host != other.host) return false
        if (requestRenviTro != other.requestRenviTro) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes host.id while equals compares the whole host, so equal hosts must share an id to
        // keep the contract.
        var result = host.id.hashCode()
        result = 31 * result + requestRenviTro.hashCode()
        return result
    }
}
