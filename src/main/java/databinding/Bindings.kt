package databinding

/** The toolbar layout's binding, under the name the toolbar's event binder imports it by. */
typealias ToolbarBinding = welbemex.kurogo.databinding.ToolbarBinding
