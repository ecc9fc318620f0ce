package app.model.bottomnav

/** The bottom navigation's view model, as the screen binder imports it. */
typealias BottomNavViewModel = viewmodel.BottomNavViewModel
