package app.download

/** A download the DownloadManager could not complete; [message] is shown to the user. */
class DownloadException(message: String) : Exception(message)
