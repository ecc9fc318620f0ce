package viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl
import menu.MenuEntry

/**
 * Function reference to [MenuViewModel.onClickSelectedMenuItem] of its receiver: what a tap on a
 * bottom-navigation entry runs.
 */
class MenuClickReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (MenuEntry) -> Any? {
    override fun invoke(entry: MenuEntry): Any? {
        (receiver as MenuViewModel).onClickSelectedMenuItem(entry)
        return Unit
    }
}
