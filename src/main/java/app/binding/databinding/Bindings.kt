package app.binding.databinding

/** View bindings under the names the tab content binder imports them by. */
typealias ContentViewModelBinding = welbemex.kurogo.databinding.ContentBinding
typealias TabbedContentBinding = welbemex.kurogo.databinding.TabbedContentBinding
