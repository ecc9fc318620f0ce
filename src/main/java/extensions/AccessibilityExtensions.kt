package extensions

import android.content.Context
import android.view.accessibility.AccessibilityManager

/** True while an accessibility service (such as a screen reader) is on. */
fun Context.isAccessibilityEnabled(): Boolean =
    (getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.isEnabled == true
