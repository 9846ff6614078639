package com.teltavik.bookreader.util

import android.content.Context
import com.bumptech.glide.Glide
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DataCleanManager {

    /**
     * Size of the internal and external cache folders, e.g. "12.3MB".
     */
    fun getCacheSize(context: Context?): String {
        context ?: return formatSize(0)
        var size = getFolderSize(context.cacheDir)
        context.externalCacheDir?.let { size += getFolderSize(it) }
        return formatSize(size)
    }

    /**
     * Empties each folder of [paths] (downloaded chapters) and, when [clearCachedFiles] is set, the
     * external cache folder and the image cache. Runs off the main thread; [onFinish] is then
     * called on the main thread.
     */
    fun clearCaches(
        context: Context,
        paths: List<String>,
        clearCachedFiles: Boolean,
        onFinish: (() -> Unit)? = null
    ) {
        val appContext = context.applicationContext ?: context
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                paths.forEach { deleteContents(File(it)) }
                if (clearCachedFiles) {
                    appContext.externalCacheDir?.let { deleteContents(it) }
                    Glide.get(appContext).clearDiskCache()
                }
            }
            withContext(Dispatchers.Main) {
                onFinish?.invoke()
            }
        }
    }

    private fun deleteContents(dir: File) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }

    private fun getFolderSize(dir: File?): Long {
        dir ?: return 0
        return dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() }
    }

    private fun formatSize(size: Long): String {
        val kb = size / 1024.0
        if (kb < 1) return "0KB"
        val mb = kb / 1024
        if (mb < 1) return String.format(Locale.US, "%.1fKB", kb)
        val gb = mb / 1024
        if (gb < 1) return String.format(Locale.US, "%.1fMB", mb)
        return String.format(Locale.US, "%.1fGB", gb)
    }
}
