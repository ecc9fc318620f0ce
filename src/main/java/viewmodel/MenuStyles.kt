package viewmodel

import welbemex.kurogo.R

/** Icons of a bottom-navigation item: [iconRes] normally, [activeIconRes] while selected. */
data class MenuStyle(@JvmField val iconRes: Int, @JvmField val activeIconRes: Int)

/**
 * Built-in icons for the tab icon names hello gives (`iconType`); a name not listed here is shown
 * from its icon URL, or with the default icon.
 */
object MenuStyles {
    @JvmField
    val default = MenuStyle(R.drawable.tab_icon, R.drawable.tab_icon_active)

    @JvmField
    val styles: Map<String, MenuStyle> = mapOf(
        "home" to default,
        "default" to default,
        "messaging" to MenuStyle(R.drawable.tab_icon_messaging, R.drawable.tab_icon_messaging_active),
        "messages" to MenuStyle(R.drawable.tab_icon_messaging, R.drawable.tab_icon_messaging_active),
    )
}
