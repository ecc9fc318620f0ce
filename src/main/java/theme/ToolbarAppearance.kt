package theme

/**
 * Whether a toolbar is light (dark icons and text belong on it) or dark (light ones do).
 */
enum class ToolbarAppearance { LIGHT, DARK }
