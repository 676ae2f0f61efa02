/*
 * Turns a picked photo into a profile picture by pixel arithmetic on plain int arrays. A caller
 * decodes the image upright with correctImageOrientation, may pass it through applyFilter, cuts it
 * round with getCircularBitmap and writes it out with saveBitmap. applyFilter reads every ARGB
 * pixel and sends it either through the box blur or through a 4×5 colour matrix chosen by
 * colorMatrix, then builds a fresh bitmap from the result. No state is kept between calls, so each
 * step depends only on its arguments.
 */
package com.telteza.beyondmart.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream

/**
 * Image work for the profile photo: colour filters, EXIF orientation, the round crop and saving to a file.
 * Filters work on the pixels, so they give the same result on any canvas implementation.
 */
object ImagePickerHelper {

    /**
     * Each constant except NONE and BLUR maps to one colour matrix in colorMatrix, while BLUR
     * takes the separate box-blur path.
     */
    enum class FilterType { NONE, GRAYSCALE, SEPIA, VINTAGE, BRIGHTNESS, CONTRAST, BLUR, SATURATION, COOL, WARM, HIGH_CONTRAST, INVERT }

    /** A new bitmap with [filter] applied; the source is left as it is. */
    fun applyFilter(source: Bitmap, filter: FilterType): Bitmap {
        val w = source.width
        val h = source.height
        val pixels = IntArray(w * h)
        source.getPixels(pixels, 0, w, 0, 0, w, h)
        // The pixel array is row-major with stride w, so index i is pixel (i % w, i / w). BLUR
        // averages a 5×5 window (radius 2) instead of mixing channels.
        val out = if (filter == FilterType.BLUR) boxBlur(pixels, w, h, 2) else {
            // A filter without a matrix (NONE) returns a mutable ARGB_8888 copy, so the caller
            // never gets the source object back.
            val m = colorMatrix(filter)?.array ?: return source.copy(Bitmap.Config.ARGB_8888, true)
            IntArray(pixels.size) { i -> transform(pixels[i], m) }
        }
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(out, 0, w, 0, 0, w, h) }
    }

    /**
     * Matrices are row-major 4×5. The rows give red, green, blue and alpha out, and the columns
     * weigh red, green, blue and alpha in, plus a constant added on the 0–255 scale.
     */
    private fun colorMatrix(filter: FilterType): ColorMatrix? = when (filter) {
        FilterType.NONE, FilterType.BLUR -> null
        FilterType.GRAYSCALE -> ColorMatrix().apply { setSaturation(0f) }
        FilterType.SEPIA -> ColorMatrix(floatArrayOf(
            0.393f, 0.769f, 0.189f, 0f, 0f,
            0.349f, 0.686f, 0.168f, 0f, 0f,
            0.272f, 0.534f, 0.131f, 0f, 0f,
            0f, 0f, 0f, 1f, 0f))
        FilterType.VINTAGE -> ColorMatrix(floatArrayOf(
            0.9f, 0.5f, 0.1f, 0f, 0f,
            0.3f, 0.8f, 0.1f, 0f, 0f,
            0.2f, 0.3f, 0.5f, 0f, 0f,
            0f, 0f, 0f, 1f, 0f))
        // Adds 40 to each colour, so (200, 40, 10) becomes (240, 80, 50).
        FilterType.BRIGHTNESS -> offset(1f, 40f)
        // Scale and offset keep 128 fixed (1.5 × 128 − 64 = 128) and push other values away from
        // it. HIGH_CONTRAST does the same with 2 × 128 − 128.
        FilterType.CONTRAST -> offset(1.5f, -64f)
        FilterType.HIGH_CONTRAST -> offset(2f, -128f)
        FilterType.SATURATION -> ColorMatrix().apply { setSaturation(1.8f) }
        FilterType.COOL -> ColorMatrix().apply { setScale(0.9f, 1f, 1.2f, 1f) }
        FilterType.WARM -> ColorMatrix().apply { setScale(1.2f, 1.05f, 0.85f, 1f) }
        // Each colour becomes 255 minus itself and alpha is kept, so (200, 40, 10) becomes (55,
        // 215, 245).
        FilterType.INVERT -> ColorMatrix(floatArrayOf(
            -1f, 0f, 0f, 0f, 255f,
            0f, -1f, 0f, 0f, 255f,
            0f, 0f, -1f, 0f, 255f,
            0f, 0f, 0f, 1f, 0f))
    }

    /**
     * Applies the same scale and offset to red, green and blue and leaves alpha unchanged.
     */
    private fun offset(scale: Float, add: Float) = ColorMatrix(floatArrayOf(
        scale, 0f, 0f, 0f, add,
        0f, scale, 0f, 0f, add,
        0f, 0f, scale, 0f, add,
        0f, 0f, 0f, 1f, 0f))

    /**
     * Multiplies one pixel by the matrix array. ch(row) reads the five entries starting at row, so
     * rows 0, 5, 10 and 15 give red, green, blue and alpha.
     */
    private fun transform(c: Int, m: FloatArray): Int {
        val r = Color.red(c).toFloat(); val g = Color.green(c).toFloat()
        val b = Color.blue(c).toFloat(); val a = Color.alpha(c).toFloat()
        // Sums are cut toward zero by toInt and then clamped. For example, 240 × 1.2 = 288 ends as
        // 255, and a negative sum ends as 0.
        fun ch(row: Int) = (m[row] * r + m[row + 1] * g + m[row + 2] * b + m[row + 3] * a + m[row + 4])
            .toInt().coerceIn(0, 255)
        // argb takes alpha first, which is why row 15 leads.
        return Color.argb(ch(15), ch(0), ch(5), ch(10))
    }

    /**
     * Every output pixel is the integer mean of the pixels in a square of side 2·radius+1 around
     * it. Per-channel sums cover at most 25 pixels, so they cannot overflow an Int.
     */
    private fun boxBlur(src: IntArray, w: Int, h: Int, radius: Int): IntArray = IntArray(src.size) { i ->
        val x = i % w
        val y = i / w
        var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
        // The window is clipped at the image edges, so corner pixels average fewer neighbours. n
        // counts them and is at least 1 because the pixel itself is always inside.
        for (yy in maxOf(0, y - radius)..minOf(h - 1, y + radius)) {
            for (xx in maxOf(0, x - radius)..minOf(w - 1, x + radius)) {
                val c = src[yy * w + xx]
                a += Color.alpha(c); r += Color.red(c); g += Color.green(c); b += Color.blue(c); n++
            }
        }
        // In a 2×1 image both pixels see the whole image, so both come out equal.
        Color.argb(a / n, r / n, g / n, b / n)
    }

    /** Decodes the image at [uri] turned upright by its EXIF orientation; null if it can't be decoded. */
    fun correctImageOrientation(context: Context, uri: Uri): Bitmap? {
        // The stream is opened twice because decoding consumes it and ExifInterface needs its own
        // from the start. A null stream or an undecodable image returns null.
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
        // Any failure while reading EXIF counts as normal orientation, so an image without
        // metadata is still returned.
        val orientation = try {
            context.contentResolver.openInputStream(uri)?.use {
                ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            } ?: ExifInterface.ORIENTATION_NORMAL
        } catch (e: Exception) {
            ExifInterface.ORIENTATION_NORMAL
        }
        // Only the three pure rotations are handled. Flips, transposes and undefined values return
        // the decoded bitmap as it is.
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        // A 90 or 270 degree turn swaps width and height, so 4000×3000 becomes 3000×4000. The true
        // flag filters the resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** The centred square of [source] cut to a circle; the corners are transparent. */
    fun getCircularBitmap(source: Bitmap): Bitmap {
        // A 20×10 source gives size 10, read from x 5 and y 0.
        val size = minOf(source.width, source.height)
        val pixels = IntArray(size * size)
        source.getPixels(pixels, 0, size, (source.width - size) / 2, (source.height - size) / 2, size, size)
        // c is the centre of the pixel grid (4.5 for size 10) and r2 is the squared radius (25). A
        // pixel is kept when its squared distance from the centre is at most r2.
        val c = (size - 1) / 2f
        val r2 = (size / 2f) * (size / 2f)
        for (y in 0 until size) for (x in 0 until size) {
            // Corner (0, 0) has 4.5² + 4.5² = 40.5 > 25 and turns transparent, while (3, 5) has
            // 2.5 and stays.
            if ((x - c) * (x - c) + (y - c) * (y - c) > r2) pixels[y * size + x] = Color.TRANSPARENT
        }
        return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, size, 0, 0, size, size) }
    }

    /** Writes [bitmap] as a JPEG named [name] in the cache folder. */
    fun saveBitmap(context: Context, bitmap: Bitmap, name: String): File {
        // An existing cache file with the same name is truncated and overwritten.
        val file = File(context.cacheDir, name)
        // Uses quality 90 of 100. use closes the stream even if compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }
}
