package app.image

/** The luminance plane of an image frame: [width] x [height] bytes of [data], row by row. */
class ImagePlane(@JvmField val width: Int, @JvmField val data: ByteArray, @JvmField val height: Int) {
    fun valueAt(x: Int, y: Int): Int = data[y * width + x].toInt() and 0xff
}
