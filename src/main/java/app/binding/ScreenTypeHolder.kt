package app.binding

/** A screen-type view model, under the name the content initializer builds the login splash with. */
typealias ScreenTypeHolder = ScreenTypeViewModel
