package navigation

import com.fasterxml.jackson.databind.JsonNode

/**
 * One entry of site_config's `navigationGroupLinks` object: the link a navigation group (its key)
 * leads to, with its title.
 */
data class NavigationGroupLink(
    @JvmField val groupId: String,
    @JvmField val title: String?,
    @JvmField val url: String?,
) {
    companion object {
        /** Reads the entry [groupId] of navigationGroupLinks; a value that is only a string is the URL. */
        @JvmStatic
        fun parse(groupId: String, node: JsonNode): NavigationGroupLink =
            if (node.isTextual) {
                NavigationGroupLink(groupId, null, node.asText())
            } else {
                NavigationGroupLink(groupId, node.get("title")?.takeIf { !it.isNull }?.asText(), node.get("url")?.takeIf { !it.isNull }?.asText())
            }
    }
}
