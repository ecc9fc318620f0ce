package app.pipeline

/** One tab's pipeline under the name [app.util.toLocation]'s callers use: it is [ContentCache]. */
typealias ContentRequestHolder = ContentCache
