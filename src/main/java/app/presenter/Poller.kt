package app.presenter

/** The modal content presenter, under the name the content initializer imports it by. */
typealias Poller = navigation.Poller
