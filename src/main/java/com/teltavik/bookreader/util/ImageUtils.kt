package com.teltavik.bookreader.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.teltavik.bookreader.base.BookApplication
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import kotlin.math.max
import kotlin.math.min

object ImageUtils {
    /**
     * Number of mosaic cells across the shorter side.
     */
    private const val MOSAIC_CELLS = 8

    /**
     * A pixelated copy of src, same size; src is left as it is.
     */
    fun bitmapMosaic(src: Bitmap): Bitmap {
        val cell = max(1, min(src.width, src.height) / MOSAIC_CELLS)
        val small = Bitmap.createScaledBitmap(
            src, max(1, src.width / cell), max(1, src.height / cell), false
        )
        return Bitmap.createScaledBitmap(small, src.width, src.height, false)
    }

    /**
     * Decodes stream (and closes it), scales the image down to fit width x height, and writes it
     * as JPEG into the app cache, lowering the quality until the file is at most maxKb kilobytes
     * (or the quality reaches 10). When the stream is null or not an image the returned file does
     * not exist.
     */
    fun compressImg(stream: InputStream?, width: Int, height: Int, maxKb: Long): File {
        val file = FileUtils.getImageFile(BookApplication.instance, "compress_${System.currentTimeMillis()}.jpg")
        val bytes = try {
            stream?.readBytes()
        } catch (e: Exception) {
            null
        } finally {
            IOUtils.close(stream)
        } ?: return file

        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return file
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2
        }
        val decoded = BitmapFactory.decodeByteArray(
            bytes, 0, bytes.size, BitmapFactory.Options().apply { inSampleSize = sample }
        ) ?: return file

        val scale = min(1f, min(width.toFloat() / decoded.width, height.toFloat() / decoded.height))
        val bitmap = if (scale < 1f) {
            Bitmap.createScaledBitmap(
                decoded,
                max(1, (decoded.width * scale).toInt()),
                max(1, (decoded.height * scale).toInt()),
                true
            )
        } else decoded

        val out = ByteArrayOutputStream()
        var quality = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10
            out.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        }
        FileUtils.writeFile(file, out.toByteArray())
        return file
    }
}
