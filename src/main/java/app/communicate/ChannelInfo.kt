package app.communicate

/** A message-center channel (a subscription), as its `channel.data` names it. */
data class ChannelInfo(val id: String, val type: String)
