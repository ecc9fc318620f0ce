package app.usermenu

import androidx.lifecycle.ViewModel
import app.usermenu.model.UserMenuSection

/** A section heading row of the user menu: its text and the menu's look (null keeps the views' own). */
class UserMenuHeadingViewModel(
    @JvmField val text: String?,
    @JvmField val section: UserMenuSection?,
) : ViewModel()
