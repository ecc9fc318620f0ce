package links

import renvitro.ContentUrl

/**
 * A link that names a plugin: a plugin name (native_plugin links) or a decoded web URL that maps to
 * one, with the parsed link whose query carries the plugin's version and extras.
 */
class PluginUrl @JvmOverloads constructor(
    private val text: String?,
    @JvmField val parsedUrl: ContentUrl? = null,
) {
    /** The plugin's name: the link's `_renvitro_nativeplugin`, else the text itself. */
    val name: String?
        get() = parsedUrl?.pluginName ?: text

    fun text(): String? = text

    override fun equals(other: Any?): Boolean =
        other is PluginUrl && other.text == text && other.parsedUrl?.urlString == parsedUrl?.urlString

    override fun hashCode(): Int = (text?.hashCode() ?: 0) * 31 + (parsedUrl?.urlString?.hashCode() ?: 0)

    override fun toString(): String = "PluginUrl(text=$text)"
}
