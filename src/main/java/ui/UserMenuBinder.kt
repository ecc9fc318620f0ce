package ui

import app.binding.factory.BinderMap
import org.koin.core.context.GlobalContext

/**
 * The app's binder map (view model class to binder supplier), taken from Koin the first time the
 * user menu needs it; the container and the kind it is built with pick nothing else.
 */
class UserMenuBinder(owner: Any?, kind: Int) : Lazy<BinderMap> {
    private val binderMap = lazy { GlobalContext.get().get<BinderMap>() }

    override val value: BinderMap
        get() = binderMap.value

    override fun isInitialized(): Boolean = binderMap.isInitialized()
}
