package welbemex.kurogo.databinding

/** The toolbar layout's binding, under the name the screen's toolbar binder uses. */
typealias ToolbarViewModel2Binding = ToolbarBinding
