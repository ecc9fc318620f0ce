package app.util

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import app.content.PipelineState
import com.google.android.material.resources.MaterialAttributes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

fun Any?.checkNotNull(message: String) {
    if (this == null) throw NullPointerException(message)
}

/**
 * Throws if activePipelineIndex is outside pipelines.
 */
val PipelineState.activePipeline get() = this.pipelines[this.activePipelineIndex]

/**
 * Tries to resolve the given style attribute in the provided context's theme,
 * returning the resolved value as a color int. Returns `defaultColor` if the
 * attribute cannot be resolved.
 *
 * @param context      context to resolve attribute value from
 * @param attribute    the style attribute to resolve
 * @param defaultColor default color in case `attribute` cannot be resolved
 */
@ColorInt
fun resolveColor(
    context: Context,
    @AttrRes attribute: Int,
    @ColorInt defaultColor: Int
): Int {
    val value = MaterialAttributes.resolve(context, attribute) ?: return defaultColor
    // A resourceId of zero means the attribute holds a literal color in data; otherwise it
    // references a color resource.
    return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
}

/**
 * Retrieve a color value by looking for a color-based style attribute in the provided view's
 * theme.
 */
@ColorInt
fun resolveViewColor(view: View, @AttrRes attr: Int): Int {
    val context = view.context
    // Throws instead of falling back when attr is missing; the view class name labels the error.
    val value = MaterialAttributes.resolveTypedValueOrThrow(
        view.context, attr, view.javaClass.canonicalName.toString()
    )
    return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
}

/**
 * Returns true if the color is a light color.
 */
@Suppress("MagicNumber")
fun isLightColor(@ColorInt color: Int): Boolean {
    // Fully transparent black has luminance zero, but it is rejected explicitly before the
    // luminance test.
    if (color == Color.TRANSPARENT) {
        return false
    }

    // Relative luminance above 50% counts as light
    return ColorUtils.calculateLuminance(color) > 0.5
}


/**
 * Returns `true` when the editText has an input type, i.e. accepts input.
 */
fun hasInputType(view: EditText): Boolean {
    return view.inputType != InputType.TYPE_NULL
}

/**
 * Scales the alpha component of `two` according to the `multiplier` and combines it
 * with `baseColor`.
 */
@ColorInt
fun withScaledAlpha(multiplier: Float, @ColorInt baseColor: Int, @ColorInt two: Int): Int {
    // Example: alpha 200 with multiplier 0.5 rounds to 100, which then blends two over baseColor.
    val a = Math.round(Color.alpha(two) * multiplier)
    val c = ColorUtils.setAlphaComponent(two, a)
    return ColorUtils.compositeColors(c, baseColor)
}

@OptIn(kotlin.experimental.ExperimentalTypeInference::class)
suspend inline fun <T : Any> withTimeoutOrNull(
    timeoutMillis: Long,
    @BuilderInference noinline block: suspend CoroutineScope.() -> T
): T? {
    // A zero or negative timeout returns null without running block at all.
    if (timeoutMillis <= 0L) return null
    return try {
        withTimeout(timeoutMillis, block)
    } catch (e: TimeoutCancellationException) {
        // Only this timeout is mapped to null; other cancellations still propagate.
        null
    }
}
