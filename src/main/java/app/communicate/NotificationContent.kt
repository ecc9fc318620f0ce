package app.communicate

/** What a message-center message shows: its title, its body (HTML), and the links and images it carries. */
data class NotificationContent(
    val title: String,
    val body: String,
    val links: List<String>,
    val images: List<String>,
) {
    /** The body, which the message center writes as HTML. */
    val html: String
        get() = body
}
