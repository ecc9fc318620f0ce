package navigation

/** The browsing profile a login runs in; [privateBrowsing] is true for a private one (null: not known). */
data class Profile @JvmOverloads constructor(@JvmField val privateBrowsing: Boolean? = null)
