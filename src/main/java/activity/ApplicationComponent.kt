package activity

import welbemex.kurogo.application.KurogoApplication

/** The application's dependency container (its entry-point dependencies), as ActivityComponentSupplier kind 3 hands it on. */
val KurogoApplication.component: Any?
    get() = pluginRegistry
