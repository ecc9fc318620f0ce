package components

/**
 * The application's dependency container and its global preferences, each built when first asked
 * for (ProviderFactory kind 2 builds it for the application).
 */
class ComponentProvider(
    component: () -> Any?,
    preferences: () -> Any?,
) {
    val component: Any? by lazy(component)

    val preferences: Any? by lazy(preferences)
}
