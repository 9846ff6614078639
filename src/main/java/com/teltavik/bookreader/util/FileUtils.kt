/*
 * Static helpers for the app's file work: creating, sizing and recursively deleting files and
 * folders, guessing a text file's charset, choosing cache and content directories from the
 * application instance, writing bitmaps or bytes, reading text, building shareable URIs and
 * formatting byte counts. The write methods go through createOrExistsFile, which builds any
 * missing parent folders first. getImageFile goes through getImageDir and getCacheDir to reach an
 * image folder in the external or internal cache. Several methods catch their own exceptions and
 * answer with false, null, an empty string or a default rather than throwing.
 */
package com.teltavik.bookreader.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import com.teltavik.bookreader.base.BookApplication
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.Reader
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

class FileUtils private constructor() {
    companion object {
        /**
         * File name suffixes for the book formats; each includes the leading dot.
         */
        const val SUFFIX_PDF = ".pdf"
        const val SUFFIX_EPUB = ".epub"
        const val SUFFIX_TXT = ".txt"
        const val SUFFIX_NB = ".nb"

        @JvmStatic
        @Synchronized
        fun deleteFile(filePath: String?) {
            val file = File(filePath)
            if (!file.exists()) {
                return
            }

            // Children are deleted first because File.delete cannot remove a directory that still
            // has entries.
            if (file.isDirectory) {
                val files = file.listFiles()
                for (item in files) {
                    deleteFile(item.path)
                }
            }
            file.delete()
        }

        /**
         * Sums the lengths of all plain files below a path. A missing path counts as 0, and a
         * plain file returns its own length.
         */
        @JvmStatic
        fun getDirSize(file: File): Long {
            var size: Long = 0
            if (file.exists()) {
                if (file.isDirectory) {
                    val children = file.listFiles()
                    for (child in children) {
                        size += getDirSize(child)
                    }
                } else {
                    size = file.length()
                }
            }

            return size
        }

        /**
         * Returns the File for a path, creating missing parent folders and an empty file when it
         * does not yet exist. An IOException is printed and the File is still returned, so callers
         * should not assume the file exists.
         */
        @JvmStatic
        @Synchronized
        fun getFile(filePath: String?): File {
            val file = File(filePath)

            try {
                if (!file.exists()) {
                    getFolder(file.parent)
                    file.createNewFile()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return file
        }

        /**
         * Creates the folder and any missing parents. A mkdirs failure is not reported, and the
         * File is returned either way.
         */
        @JvmStatic
        fun getFolder(filePath: String?): File {
            val file = File(filePath)
            if (!file.exists()) {
                file.mkdirs()
            }
            return file
        }

        /**
         * Detects UTF-8 either by its BOM or by scanning for valid multi-byte sequences; defaults to GBK.
         */
        @JvmStatic
        fun getCharset(fileName: String?): Charset {
            // GBK is the answer unless UTF-8 is found; an empty file returns it right away.
            var charset = Charset.GBK
            val first3Bytes = ByteArray(3)
            var bis: BufferedInputStream? = null
            try {
                var checked = false
                bis = BufferedInputStream(FileInputStream(fileName))
                // mark(3) lets reset() go back to the first byte after the three-byte BOM check.
                bis.mark(3)
                var read = bis.read(first3Bytes, 0, 3)
                if (read == -1) return charset
                if (first3Bytes[0] == 0xEF.toByte() && first3Bytes[1] == 0xBB.toByte() && first3Bytes[2] == 0xBF.toByte()) {
                    charset = Charset.UTF8
                    checked = true
                }
                bis.reset()
                // The stream returns to the first byte, so the scan starts at the start of the
                // file. read() returns 0 to 255, or -1 at end of file.
                if (!checked) {
                    // ASCII bytes below 0x80 are skipped. A lone continuation byte or a 4-byte
                    // lead ends the scan with GBK, and a 2-byte lead needs one continuation byte
                    // to keep scanning. The first 3-byte lead decides the result: E4 B8 AD gives
                    // UTF8, while E4 41 gives GBK.
                    while (bis.read().also { read = it } != -1) {
                        if (read >= 0xF0) break
                        if (0x80 <= read && read < 0xC0) break
                        if (0xC0 <= read && read < 0xE0) {
                            read = bis.read()
                            if (0x80 <= read && read < 0xC0) {
                            } else break
                        } else if (0xE0 <= read && read < 0xF0) {
                            read = bis.read()
                            if (0x80 <= read && read < 0xC0) {
                                read = bis.read()
                                if (0x80 <= read && read < 0xC0) {
                                    charset = Charset.UTF8
                                }
                            }
                            // Any 3-byte lead ends the scan, valid or not, so only the first such
                            // sequence is checked.
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                IOUtils.close(bis)
            }
            return charset
        }

        /**
         * Prefers the external cache and falls back to the internal one; returns an empty string
         * if neither exists.
         */
        fun getCachePath(): String {
            val cacheDir: File? = BookApplication.instance.externalCacheDir ?: BookApplication.instance.cacheDir
            return cacheDir?.absolutePath ?: ""
        }

        /**
         * Uses the reverse order of getCachePath: the internal cache first, then the external one,
         * then a relative sdcard path built from the package name.
         */
        fun getInnerCachePath(): String {
            if (BookApplication.instance.cacheDir != null) {
                return BookApplication.instance.cacheDir.absolutePath
            }
            if (BookApplication.instance.externalCacheDir != null) {
                return BookApplication.instance.externalCacheDir.absolutePath
            }
            return "sdcard/${BookApplication.instance.packageName}"
        }

        /**
         * Builds the path of a content folder under internal files, or else under external
         * Downloads. The folder is only named here, not created.
         */
        fun getContentDir(): String {
            val path = File.separator + "content";
            if (BookApplication.instance.filesDir != null) {
                return BookApplication.instance.filesDir.absolutePath + path
            }
            if (BookApplication.instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) != null) {
                return BookApplication.instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).absolutePath + path
            }
            return "sdcard/${BookApplication.instance.packageName}$path"
        }

        private fun getCacheDir(context: Context): File {
            // Throws a NullPointerException through !! when both caches are null.
            return (context.externalCacheDir ?: context.cacheDir)!!
        }

        /**
         * Returns a File in the cache image folder; the folder is created but the file is not.
         */
        fun getImageFile(context: Context, fileName: String): File {
            return File(getImageDir(context), fileName)
        }

        private fun getImageDir(context: Context): File {
            val file = File(getCacheDir(context), "image/")
            createOrExistsDir(file)
            return file
        }

        private fun createOrExistsDir(file: File?): Boolean {
            // True when the path is already a directory or mkdirs succeeds; an existing plain file
            // at that path gives false.
            return file != null && if (file.exists()) file.isDirectory else file.mkdirs()
        }

        private fun createOrExistsFile(file: File?): Boolean {
            if (file == null) return false
            // An existing file is kept; the writer truncates it unless appending.
            if (file.exists()) return file.isFile
            // Parent folders must exist before createNewFile, which otherwise throws.
            if (!createOrExistsDir(file.parentFile)) return false
            return try {
                file.createNewFile()
            } catch (e: Throwable) {
                false
            }

        }

        /**
         * Compresses the bitmap at quality 100 into the file. By default the bitmap is recycled
         * after compress, so callers must not draw it afterwards. Any error is swallowed and false
         * is returned.
         */
        fun writeFile(file: File?, src: Bitmap?, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG, recycle: Boolean = true, append: Boolean = false): Boolean {
            if (src == null || !createOrExistsFile(file)) return false
            var ret = false
            var os: BufferedOutputStream? = null
            try {
                os = BufferedOutputStream(FileOutputStream(file, append))
                ret = src.compress(format, 100, os)
                os.flush()
                if (recycle && !src.isRecycled) src.recycle()
            } catch (e: Throwable) {
            } finally {
                IOUtils.close(os)
            }
            return ret
        }

        /**
         * Writes all the bytes, replacing the content unless append is true. Returns true only
         * after both write and flush finish.
         */
        fun writeFile(file: File?, src: ByteArray?, append: Boolean = false): Boolean {
            if (src == null || !createOrExistsFile(file)) return false
            var ret = false
            var os: BufferedOutputStream? = null
            try {
                os = BufferedOutputStream(FileOutputStream(file, append))
                os.write(src)
                os.flush()
                ret = true
            } catch (e: Throwable) {
            } finally {
                IOUtils.close(os)
            }
            return ret
        }

        /**
         * Reads the whole file into memory and decodes it as UTF-8, Kotlin's default for
         * String(ByteArray). Any failure, such as a missing file, yields null.
         */
        fun readTxtFile(filePath: String): String? {
            return try {
                val f = File(filePath)
                val fin = FileInputStream(f)
                fin.use { String(it.readBytes()) }
            } catch (e: Exception) {
                null
            }
        }

        fun getFileUri(context: Context, file:File): Uri? {
            return try {
                if (Build.VERSION.SDK_INT >= 24) {
                    FileProvider.getUriForFile(context, getAuthority(context), file);
                } else {
                    Uri.fromFile(file);
                }
            } catch (e : Throwable){
                return  null
            }
        }
        private fun getAuthority(context: Context): String {
            return  context.packageName + ".file_provider"
        }

        fun getFileSize(size: Long): String{
            if (size <= 0) return  "0"
            val units = arrayOf("b", "kb", "M", "G", "T")
            // gropus is the whole number of 1024 steps in size. For 1536, log base 1024 is about
            // 1.06, giving 1 and "1.5 kb"; 1023 gives 0 and "1,023 b".
            val gropus = (log10(size.toDouble()) / log10(1024.0)).toInt()
            return  DecimalFormat("#,##0.##").format(size / 1024.0.pow(gropus.toDouble())) + " " + units[gropus]
        }

        /**
         * Reads lines with the platform default charset and drops empty lines. Each other line is
         * indented by four spaces and ends with a newline. Errors are printed, and whatever was
         * read so far is returned.
         */
        fun getFileContent(file: File?): String{
            val content = StringBuilder()
            var reader: Reader? = null
            try {
                reader = FileReader(file)
                val br = BufferedReader(reader)
                var str: String? = null
                while (br.readLine().also { str = it } != null) {
                    if (str != "") {
                        content.append("    " + str + "\n")
                    }
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                IOUtils.close(reader)
            }
            return content.toString()
        }
    }
}
