package viewmodel

import menu.MenuEntry

/**
 * Function reference to [MenuViewModel.onClickSelectedMenuItem] of its receiver: what a tap on a
 * bottom-navigation entry runs (a MenuEntry's click, `(MenuEntry) -> Unit`). The constructor keeps
 * the decompiled reference's shape (arity, receiver, owner, name, signature, flags, kind).
 */
class MenuClickReference(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @JvmField val receiver: Any?,
    @Suppress("UNUSED_PARAMETER") owner: Class<*>,
    @Suppress("UNUSED_PARAMETER") name: String,
    @Suppress("UNUSED_PARAMETER") signature: String,
    @Suppress("UNUSED_PARAMETER") flags: Int,
    @JvmField val kind: Int,
) : (MenuEntry) -> Unit {
    override fun invoke(entry: MenuEntry) {
        (receiver as MenuViewModel).onClickSelectedMenuItem(entry)
    }
}
