package hex

/** The lower-case hexadecimal digits, indexed by value. */
object HexDigits {
    @JvmField
    val digits: CharArray = "0123456789abcdef".toCharArray()
}
