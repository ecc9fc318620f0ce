@file:JvmName("LocationChannels")

package app.location

import kotlinx.coroutines.channels.SendChannel

/**
 * Java's way to a channel's trySend (whose JVM name is mangled): hands [value] on without
 * suspending; false when the channel could not take it (full or closed).
 */
fun <E> offer(channel: SendChannel<E>, value: E): Boolean = channel.trySend(value).isSuccess
