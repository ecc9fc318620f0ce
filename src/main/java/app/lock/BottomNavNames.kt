package app.lock

/** The bottom navigation's classes under the names the content initializer imports them by. */
typealias BadgeInfo = app.badge.Badge
typealias BottomNavViewModel = viewmodel.BottomNavViewModel
typealias MenuItemWrapper = viewmodel.MenuItemWrapper
typealias MenuViewModel = viewmodel.MenuViewModel
