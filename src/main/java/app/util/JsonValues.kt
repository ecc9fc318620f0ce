package app.util

import android.content.res.ColorStateList
import android.graphics.Color
import com.fasterxml.jackson.databind.JsonNode
import kotlin.math.roundToInt

/**
 * Reads the site theme's values (site_config `theme`): colours as "#RRGGBB", "#AARRGGBB" or
 * "rgb(r, g, b)", sizes as numbers, "Npx", "Nem" (times the base font size) or "N%".
 */
object JsonValues {
    /** The colour of [node], or [default] when it is missing or not a colour. */
    @JvmStatic
    fun getColorOr(node: JsonNode?, default: Int): Int = colorOf(node) ?: default

    /** The legacy theme's name for [getColorOr]. */
    @JvmStatic
    fun parseColor(node: JsonNode?, default: Int): Int = getColorOr(node, default)

    /** The colour under the first of [keys] in [theme] that holds one, else [default]. */
    @JvmStatic
    fun getColor(theme: JsonNode, default: Int, vararg keys: String): Int =
        keys.firstNotNullOfOrNull { colorOf(theme.get(it)) } ?: default

    /** A whole number: [ifMissing] without [node], [ifUnreadable] when it is not a number. */
    @JvmStatic
    fun getIntOr(node: JsonNode?, ifMissing: Int, ifUnreadable: Int): Int {
        if (node == null || node.isNull) return ifMissing
        return sizeOf(node, 0f)?.roundToInt() ?: ifUnreadable
    }

    /** A size in whole units, relative ones measured against [baseFontSize]; [default] when unreadable. */
    @JvmStatic
    fun parseSize(node: JsonNode?, default: Int, baseFontSize: Int): Int =
        node?.let { sizeOf(it, baseFontSize.toFloat()) }?.roundToInt() ?: default

    @JvmStatic
    fun toColorStateList(color: Int): ColorStateList = ColorStateList.valueOf(color)

    private fun colorOf(node: JsonNode?): Int? {
        if (node == null || node.isNull) return null
        if (node.isNumber) return node.asInt()
        val text = node.asText().trim()
        val rgb = Regex("""rgba?\(\s*(\d+)\s*,\s*(\d+)\s*,\s*(\d+)\s*(?:,\s*([\d.]+)\s*)?\)""").matchEntire(text)
        if (rgb != null) {
            val (r, g, b) = rgb.destructured
            val alpha = rgb.groupValues[4].toFloatOrNull()?.let { (it * 255).roundToInt() } ?: 255
            return Color.argb(alpha, r.toInt(), g.toInt(), b.toInt())
        }
        return try {
            Color.parseColor(if (text.startsWith("#")) text else "#$text")
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    private fun sizeOf(node: JsonNode, base: Float): Float? {
        if (node.isNumber) return node.floatValue()
        val text = node.asText().trim().lowercase()
        val number = Regex("""^(-?[\d.]+)\s*(px|em|rem|%)?$""").matchEntire(text) ?: return null
        val value = number.groupValues[1].toFloatOrNull() ?: return null
        return when (number.groupValues[2]) {
            "em", "rem" -> value * base
            "%" -> value * base / 100f
            else -> value
        }
    }
}
