package app.ui

/** Kinds of action button a screen can offer. */
enum class ActionButtonType { Close }

/** An action button offered over a screen (a modal's close button, for example). */
data class ActionButton(@JvmField val type: ActionButtonType)
