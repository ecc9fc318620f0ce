package app

import org.koin.core.component.KoinComponent

/** The app's entry into Koin for code that isn't built by Koin itself. */
object ServiceLocator : KoinComponent
