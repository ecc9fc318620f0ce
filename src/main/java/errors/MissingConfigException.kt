package errors

/** Thrown when a component is asked for something its configuration does not name. */
class MissingConfigException(message: String) : IllegalStateException(message)
