package app.usermenu

import androidx.lifecycle.ViewModel

/** The user menu's close row: its label and what a tap on it does (dismiss the menu). */
class CloseUserMenuViewModel(
    @JvmField val title: String,
    @JvmField val onDismiss: DismissUserMenuAction,
) : ViewModel()
