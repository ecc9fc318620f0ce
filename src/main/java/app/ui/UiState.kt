package app.ui

/**
 * A one-time UI event carrying [value]: each event is a new object, so LiveData observers see the
 * same value sent twice as two events (a second scroll-to-top, a second reload).
 */
class UiState<T>(private val value: T) {
    fun getValue(): T = value

    override fun toString(): String = "UiState($value)"
}
