package app.counters

/** The counter of the app's open windows whose openings and closings a WindowCounterListener hears of. */
class WindowCounter
