@file:JvmName("ChannelSend")

package extensions

import kotlinx.coroutines.channels.SendChannel

/** Java's way to a channel's trySend (whose JVM name is mangled): true when the value was taken. */
fun offer(channel: SendChannel<Any?>, value: Any?): Boolean = channel.trySend(value).isSuccess
