package bridge

import app.bridge.ContentContext
import java.util.concurrent.ConcurrentHashMap

/**
 * The page bridges that dialogs answer later: a bridge command registers its page's bridge under an
 * id it hands to the dialog; the dialog looks it up to send the answer and removes it when dismissed.
 */
object BridgeRegistry {
    @JvmField
    val callbacks: MutableMap<String, ContentContext> = ConcurrentHashMap()

    /** Registers [context] and returns the id to look it up by. */
    @JvmStatic
    fun register(context: ContentContext): String {
        val id = java.util.UUID.randomUUID().toString()
        callbacks[id] = context
        return id
    }
}
