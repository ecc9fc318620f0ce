package app.customtabs

/** The accessibility interactor, under the name the content initializer imports it by. */
typealias AccessibilityInteractor = app.accessibility.AccessibilityInteractor
