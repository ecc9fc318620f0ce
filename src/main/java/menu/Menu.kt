package menu

import app.api.MenuSection

/** A menu (navigation or user) as the legacy site manager caches it: its title, image and sections. */
interface Menu {
    val title: String?
    val iconUrl: String?
    val sections: List<MenuSection>
}
