package util

import theme.ToolbarAppearance

/**
 * The status bar appearance flag for a toolbar appearance: true for a light toolbar, whose status
 * bar needs dark icons (WindowInsetsControllerCompat.isAppearanceLightStatusBars).
 */
fun appearanceFlag(state: ToolbarAppearance): Boolean = state == ToolbarAppearance.LIGHT
