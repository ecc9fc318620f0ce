package dependencies

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Something that can show a short message (a toast) given as a string resource.
 */
interface ToastHost {
    fun showToast(messageRes: Int)

    /** Function reference to [ToastHost.showToast] of its receiver. */
    class ShowToastReference(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
    ) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Int) -> Any? {
        override fun invoke(messageRes: Int): Any? {
            (receiver as ToastHost).showToast(messageRes)
            return Unit
        }
    }
}
