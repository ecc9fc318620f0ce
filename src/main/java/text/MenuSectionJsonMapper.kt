package text

import app.api.MenuLink
import app.api.MenuSection
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * Writes a menu part into a JSON object in the shape the menus answer has, chosen by [kind]:
 * 0 a link (id, title, subtitle, url, image, imageAlt), 1 a section (id, type, heading, links).
 */
class MenuSectionJsonMapper(private val value: Any, private val kind: Int) : (ObjectNode) -> Unit {
    override fun invoke(node: ObjectNode) {
        if (kind == 0) {
            val link = value as MenuLink
            node.put("id", link.id)
            node.put("title", link.title)
            node.put("subtitle", link.subtitle)
            node.put("url", link.linkUrl)
            node.put("image", link.iconUrl)
            node.put("imageAlt", link.iconImageDescription)
        } else {
            val section = value as MenuSection
            node.put("id", section.id)
            node.put("type", section.type)
            node.put("heading", section.heading)
            val links = node.putArray("links")
            (section.menuEntries as List<*>).forEach { MenuSectionJsonMapper(it!!, 0).invoke(links.addObject()) }
        }
    }
}
