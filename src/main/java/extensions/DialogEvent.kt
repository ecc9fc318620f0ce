package extensions

/** What a dialog tells the one who opened it: it is done ([Finished]) or it left its activity ([Detached]). */
sealed class DialogEvent(val name: String) {
    object Finished : DialogEvent("finished")

    object Detached : DialogEvent("detached")
}
