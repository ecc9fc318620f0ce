package menu

import app.api.MenuSection
import com.fasterxml.jackson.databind.JsonNode

/**
 * The [Menu] read from a stored menus JSON object (`title`, `image`, `sections` as the `menus`
 * API sends them).
 */
class MenuFactory(
    override val title: String?,
    override val iconUrl: String?,
    override val sections: List<MenuSection>,
) : Menu {
    companion object {
        /** A missing sections array gives a menu without sections. */
        @JvmStatic
        fun fromJson(json: JsonNode): MenuFactory {
            fun text(key: String): String? = json.get(key)?.takeIf { it.isTextual }?.asText()
            val sections = json.get("sections")?.map { MenuSection.MenuSectionParser.parse(it) } ?: emptyList()
            return MenuFactory(text("title"), text("image"), sections)
        }
    }
}
