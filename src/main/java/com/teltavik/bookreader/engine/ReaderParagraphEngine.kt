/*
 * Splits a cached chapter text file into screen pages by measuring each line with the given Paint
 * objects. It also records every paragraph's wrapped lines per chapter, so that a later emoji
 * reaction on a visible region can be mapped back to paragraph indexes. loadPageList opens the
 * file and hands it to loadPages, which fills chapterParagraphMap through addLineList.
 * onEmojiClick reads that map, so it can only resolve chapters paged since the last
 * releaseChapterParagraph. Both companion collections are locked on themselves and touched from IO
 * coroutines. uploadEmojiClick drains emojiBeanList, merges equal entries, and puts them back if
 * the post does not succeed.
 */
package com.teltavik.bookreader.engine

import android.graphics.Paint
import android.text.Html
import android.text.SpannableStringBuilder
import android.util.ArrayMap
import android.util.ArraySet
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.BookChapterEmojiBean
import com.teltavik.bookreader.bean.TxtEmojiBean
import com.teltavik.bookreader.bean.req.ChapterEmojiSubmitRequest
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.Config
import com.teltavik.bookreader.util.FileUtils
import com.teltavik.bookreader.util.IOUtils
import com.teltavik.bookreader.util.LogUtil
import com.teltavik.bookreader.widget.page.TxtPage
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The constructor is private and all state lives in the companion, so the engine is used only
 * through its static members.
 */
class ReaderParagraphEngine private constructor() {

    companion object {
        /**
         * 章节ID -> 章节段落分割信息
         */
        @JvmField
        val chapterParagraphMap = ArrayMap<String, ArrayList<List<CharSequence>>>()

        /**
         * 表情点击事件的对象
         */
        @JvmField
        val emojiBeanList = ArrayList<BookChapterEmojiBean>()

        /**
         * Returns null when the chapter, its cached file or either Paint is missing. Any Throwable
         * thrown while paging is also turned into null, so a caller sees the same result for a
         * missing file and a failure.
         */
        @JvmStatic
        fun loadPageList(
            chapterPos: Int, chapter: BookChapterBean?,
            visibleHeight: Int, visibleWidth: Int, titlePara: Int, titleInterval: Int,
            textPara: Int, textInterval: Int, titlePaint: Paint?, textPaint: Paint?
        ): List<TxtPage>? {
            try {
                if (chapter == null) return null
                // getChapterReader returns null rather than throwing when the cached file does not
                // exist.
                val reader = getChapterReader(chapter) ?: return null
                if (titlePaint == null) return null
                if (textPaint == null) return null

                return loadPages(
                    chapterPos, chapter, reader, visibleHeight, visibleWidth, titlePara,
                    titleInterval, textPara, textInterval, titlePaint, textPaint
                )
            } catch (e: Throwable) {
                return null
            }
        }

        /**
         * 解析段落信息
         *
         * 返回后取到的就是经过处理之后的段落信息
         */
        @JvmStatic
        fun parse(paragraph: String?): CharSequence? {
            // Gives null for blank or markup-only text; loadPages skips a paragraph when this is
            // null or empty.
            if (paragraph == null) return null
            // The regex is the escape for a newline, so real newline characters are removed before
            // any HTML parsing.
            var result = paragraph.replace("\\n".toRegex(), "").let {
                // The tag check runs on the raw paragraph; a match sends the text through
                // Html.fromHtml even when it is plain text that merely contains one of the
                // fragments.
                if (hasHtmlLabel(paragraph)) {
                    Html.fromHtml(it).let { spanned ->
                        var sp = spanned
                        if (sp is SpannableStringBuilder){
                            var sb: SpannableStringBuilder = sp
                            // Html.fromHtml can turn paragraph and break tags into newline
                            // characters, and these are deleted in place one at a time. Only a
                            // SpannableStringBuilder result is cleaned this way; other Spanned
                            // results keep their newlines.
                            while (sb.contains("\n")) {
                                val index = sb.indexOf("\n")
                                if (index > -1) {
                                    sb= sb.delete(index, index + 1)
                                }
                            }
                            sp = sb
                        }

                        sp.trim()
                    }
                }
                else it.trim()
            }
            return if (result.isEmpty()) null else result
        }

        /**
         * Does a case-insensitive substring test against a fixed set of tag fragments. The "<p"
         * entry matches any text starting with those two characters, not only paragraph tags.
         */
        fun hasHtmlLabel(paragraph: String): Boolean {
            return   paragraph.contains("</em>", true)
                    || paragraph.contains("</span>", true)
                    || paragraph.contains("</i>", true)
                    || paragraph.contains("</strong>", true)
                    || paragraph.contains("</b>", true)
                    || paragraph.contains("</p>", true)
                    || paragraph.contains("<br>", true)
                    || paragraph.contains("<br/>", true)
                    || paragraph.contains("</br>", true)
                    || paragraph.contains("<p", true)
                    || paragraph.contains("<a ", true)
                    || paragraph.contains("<hr/>", true)
        }

        /**
         * loadPages closes the returned reader once paging ends.
         */
        @Throws(FileNotFoundException::class)
        private fun getChapterReader(chapter: BookChapterBean): BufferedReader? {
            // Cached chapter text lives at BOOK_CACHE_PATH + bid + separator + id + SUFFIX_NB. A
            // missing file yields null rather than an exception.
            val file =
                File(Config.BOOK_CACHE_PATH + chapter.bid + File.separator + chapter.id + FileUtils.SUFFIX_NB)
            if (!file.exists()) return null
            val reader = FileReader(file)
            return BufferedReader(reader)
        }

        /**
         * The chapter name is paged first as a title paragraph, followed by each non-empty parsed
         * line of the file. y holds the height left on the page: every line subtracts the text
         * size, and the page is closed once y drops to zero or below. For example, with
         * visibleHeight 1000, text size 40 and textInterval 12, each line costs 52. After 19 lines
         * y is 12, so the 20th line makes y equal -28 and starts a new page, ignoring the title.
         */
        private fun loadPages(

            chapterPosition: Int, chapter: BookChapterBean, br: BufferedReader, visibleHeight: Int,
            visibleWidth: Int,
            titlePara: Int, titleInterval: Int, textPara: Int, textInterval: Int,
            titlePaint: Paint, textPaint: Paint

        ): List<TxtPage> {
            //按章节重新加载时，要移除旧的章节段落信息
            synchronized(chapterParagraphMap) { chapterParagraphMap.remove(chapter.id) }

            val pages = mutableListOf<TxtPage>()

            //用于存放当前页的内容信息
            var lines: MutableList<CharSequence?> = mutableListOf()
            //当前处理的文本，初始为章节名
            var str: String? = chapter.chapterName

            //是否显示标题
            var showTitle = true
            //当前页的标题行数
            var titleLines = 0
            // 距离顶部的高度
            var top = 0
            // An exception here stops paging silently. Pages already built are kept, but the lines
            // gathered for the unfinished page are dropped.
            runCatching {
                var paragraph: CharSequence? = str //
                // 当前页剩余的高度
                var y = visibleHeight
                while (true) {
                    // The first pass handles the title; later passes read one file line per
                    // paragraph.
                    if (!showTitle) {
                        /* 需要展示的内容 */
                        str = br.readLine()//读下一行数据
                        // End of file: the unfinished page is flushed if it holds any line.
                        if (str == null) {
                            // 如果到了末页，则把剩余内容作为尾页加入到pages中
                            if (lines.size != 0) {
                                val page = TxtPage()
                                page.top = top
                                page.position = pages.size
                                page.title = chapter.chapterName
                                page.lines = ArrayList(lines)
                                page.titleLines = titleLines
                                page.chapterPosition = chapterPosition

                                page.cid = chapter.id

                                pages.add(page)
                                lines.clear()
                            }
                            break
                        }

                        /* 空内容的情况，直接跳过 */
                        if (str == "") {
                            continue
                        }

                        // parse can reduce a line to nothing, such as markup only, and that line
                        // is skipped like an empty one.
                        paragraph = parse(str)
                        if (paragraph.isNullOrEmpty()) {
                            continue
                        }
                    } else {
                        // 标题的段前距
                        y -= titlePara
                    }

                    /* 如果paragraph不为空，代表还有内容 */
                    // 判断当前页面是否能显示下一行
                    val paragraphLineList = mutableListOf<CharSequence>()
                    // Each pass cuts one display line off the front of the paragraph until nothing
                    // remains.
                    while (!paragraph.isNullOrEmpty()) {
                        // 减去一行文字的高度
                        val textHeight = if (showTitle) titlePaint.textSize else textPaint.textSize
                        // The paint's text size is used as the line height, truncated by toInt, so
                        // 40.7 counts as 40.
                        y -= textHeight.toInt()
                        /* 超出最大高度才分页 */
                        if (y <= 0) {
                            // 创建Page
                            val page = TxtPage()
                            // top carries the negative y left over from the page before.
                            page.top = top
                            page.position = pages.size
                            page.title = chapter.chapterName
                            page.lines = ArrayList(lines)
                            page.titleLines = titleLines
                            page.chapterPosition = chapterPosition

                            page.cid = chapter.id

                            pages.add(page)

                            //重置Lines
                            lines.clear()
                            // 计算上一页的y位置
                            top = y
                            // A fresh page starts with no title lines and the full height.
                            titleLines = 0
                            y = visibleHeight
                            // paragraph has not been shortened here, so the line that overflowed
                            // is measured again on the new page.
                            continue
                        }

                        //计算一行能显示的字符数
                        var nextLineIndex = if (showTitle) {
                            // breakText gives how many characters fit in visibleWidth.
                            titlePaint.breakText(paragraph, 0, paragraph?.length ?: 0, true, visibleWidth.toFloat(), null)
                            } else {
                                textPaint.breakText(paragraph, 0, paragraph?.length ?: 0, true, visibleWidth.toFloat(), null)
                            }
                        var measuredLine = paragraph?.subSequence(0, nextLineIndex)//每一行的内容
                        var nextText = paragraph?.subSequence(nextLineIndex, paragraph?.length!!)//剩余的内容
                        // 尽量在空格或换行处断行
                        var lineEnd = nextLineIndex
                        // Moves the cut back until it lands next to a space or newline. Example:
                        // "hello world" with 8 fitting characters gives "hello wo"/"rld", then
                        // "hello w"/"orld", and stops at "hello "/"world". Text with no spaces
                        // shrinks all the way to an empty line.
                        while (!measuredLine.isNullOrEmpty()
                            && !nextText.isNullOrEmpty()
                            && measuredLine?.endsWith("\n")?.not()!!
                            && measuredLine?.endsWith(" ")?.not()!!
                            && !nextText.startsWith("\n")
                            && !nextText.startsWith(" ")
                        ) {
                            //往前移动一位
                            lineEnd -= 1
                            measuredLine = paragraph?.subSequence(0, lineEnd)
                            nextText = paragraph?.subSequence(lineEnd, paragraph?.length!!) ?: ""
                        }
                        // A non-empty backtracked line moves the cut to lineEnd.
                        if (!measuredLine.isNullOrEmpty()) {
                            nextLineIndex = lineEnd
                        } else {
                            // Backtracking found no break, so the full breakText cut is used
                            // instead.
                            measuredLine = paragraph?.subSequence(0, nextLineIndex)
                        }
                        var newLine = measuredLine //把measuredLine赋值给newLine
                        // A line that is only a newline is not stored and takes no interval,
                        // although its text height was already subtracted.
                        if (newLine != "\n") {
                            lines.add(newLine)//把每一行加入到容器中
                            // The same line objects go into paragraphLineList, which onEmojiClick
                            // later compares against page lines.
                            if (!newLine.isNullOrEmpty()) paragraphLineList.add(newLine)
                            //减去行间距
                            if (showTitle) {
                                titleLines += 1
                                y -= titleInterval
                            } else {
                                y -= textInterval
                            }
                        }
                        // Drops the emitted line from the paragraph.
                        paragraph = paragraph?.subSequence(nextLineIndex, paragraph?.length!!) //
                    }

                    // Called once per paragraph, including the title, so index 0 of the chapter's
                    // paragraph list is the title.
                    addLineList(chapter, paragraphLineList)
                    /* 本段已处理完整，加上段落间距 */
                    if (!showTitle && lines.size > 0) {
                        /* 展示内容 */
                        y -= textPara
                        // An empty line marks the end of a paragraph; onEmojiClick counts such a
                        // line as textPara in height.
                        lines.add("")
                    }

                    if (showTitle) {
                        /* 展示标题 */
                        y -= titlePara
                        // The title is followed by the same blank separator, and every later pass
                        // reads from the file.
                        lines.add("")
                        showTitle = false
                    }
                }
            }
            //关闭流缓冲
            IOUtils.close(br)

            // Only the final page is flagged; an empty chapter yields an empty list.
            pages.lastOrNull()?.isLastPage = true

            return pages
        }

        /**
         * Appends one paragraph's lines, so a paragraph's position in the chapter list is its
         * order in the chapter. At most 20 chapters are kept.
         */
        private fun addLineList(chapter: BookChapterBean, paragraphLineList: MutableList<CharSequence>) {
            synchronized(chapterParagraphMap) {
                val lineList = chapterParagraphMap[chapter.id] ?: ArrayList()
                lineList.add(paragraphLineList)
                chapterParagraphMap[chapter.id] = lineList
                //最多缓存20章的段落信息
                while (chapterParagraphMap.size > 20) {
                    // ArrayMap keeps keys ordered by hash code, so index 0 is not the oldest chapter.
                    // The chapter just added is skipped.
                    val index = if (chapterParagraphMap.keyAt(0) == chapter.id) 1 else 0
                    // Removes another chapter whenever the map grows past 20.
                    chapterParagraphMap.removeAt(index)
                }
            }
        }

        /**
         * 表情点击统计
         */
        fun onEmojiClick(pages: List<TxtEmojiBean>, emojiType: Int, callback: (String) -> Unit) {
            // Each entry gives a page and a height range. Non-blank lines lying wholly inside that
            // range are matched to the paragraphs containing an equal line. Consecutive pages of
            // one chapter share a set, and a change of chapter flushes the set into emojiBeanList.
            // The callback runs on an IO thread with every index joined by commas. It is never
            // called if any page's chapter has no cached paragraphs.
            CoroutineScope(Dispatchers.IO).launch {
                val totalParaList = ArraySet<Int>()
                val currentParaList = ArraySet<Int>()
                var lastChapterId: String? = null
                pages.forEach {
                    val (page, startHeight, endHeight) = it
                    // Flushes the previous chapter's indexes once a page from another chapter
                    // arrives.
                    if (!lastChapterId.isNullOrEmpty() && lastChapterId != page.cid && currentParaList.isNotEmpty()) {
                        totalParaList.addAll(currentParaList)
                        addToEmojiIndexList(currentParaList, lastChapterId, emojiType)
                        currentParaList.clear()
                    }
                    lastChapterId = page.cid
                    // Copies the list under the lock so that matching does not hold it.
                    val paragraphList = synchronized(chapterParagraphMap) {
                        chapterParagraphMap[lastChapterId]?.let { ArrayList(it) }
                    }
                    if (paragraphList.isNullOrEmpty()) {
                        LogUtil.e("ReaderParagraphEngine", "onEmojiClick, paragraphList is Null Or Empty")
                        return@launch
                    }

                    //按设置的字号计算行高
                    val textSize = ReadSettingManager.getInstance().textSize
                    // Heights are derived from the text size setting; with size 40 the interval is
                    // 12, the paragraph gap is 30, a line is 52 and a paragraph-ending line is 70.
                    val textInterval = Math.round(textSize * .3f)
                    val textPara = Math.round(textSize * .75f)
                    val lineHeight = textSize + textInterval
                    val paraHeight = textSize + textPara

                    var totalHeight = 0
                    page.lines.forEachIndexed { _, line ->
                        val isStart = totalHeight >= startHeight

                        val oneHeight: Int
                        if (line.isNullOrEmpty() || line == "\n") {
                            //空行段落
                            oneHeight = textPara
                        }
                        else if (line.toString().endsWith("\n")) {
                            oneHeight = paraHeight
                        }
                        else {
                            oneHeight = lineHeight
                        }
                        totalHeight += oneHeight

                        val isEnd = totalHeight <= endHeight
                        // Blank lines add height but are never matched.
                        if (line.isNullOrEmpty() || line == "\n") return@forEachIndexed
                        if (isStart && isEnd) {
                            // Compared with equals, so every paragraph holding an equal line is
                            // added.
                            paragraphList.forEachIndexed { index, line2 ->
                                val item = line2.firstOrNull { textItem ->
                                    val b = textItem == line
                                   b
                                }
                                if (item != null && item.isNotEmpty()) currentParaList.add(index)
                            }
                        }
                    }
                }
                // Flushes the last chapter's set.
                totalParaList.addAll(currentParaList)
                addToEmojiIndexList(currentParaList, lastChapterId, emojiType)

                val finalPara = totalParaList.joinToString(",")
                callback(finalPara)
            }
        }

        private fun addToEmojiIndexList(
            currentParaList: ArraySet<Int>,
            lastChapterId: String?,
            emojiType: Int
        ) {
            // Nothing is queued for an empty set or a missing chapter id.
            if (currentParaList.isEmpty()) return
            if (lastChapterId.isNullOrEmpty()) return
            val paraOrders = currentParaList.sorted().joinToString(",")
            LogUtil.e("ReaderParagraphEngine", "onEmojiClick, find over, paraOrders = $paraOrders")
            // Indexes are sorted before joining, and each click starts with a count of 1.
            val emojiBean = BookChapterEmojiBean(lastChapterId, paraOrders, emojiType, 1)
            synchronized(emojiBeanList) { emojiBeanList.add(emojiBean) }
        }

        /**
         * 上传表情点击
         */
        fun uploadEmojiClick() {
            // Fast exit without the lock when nothing is queued.
            if (emojiBeanList.isEmpty()) {
                LogUtil.e("ReaderParagraphEngine", "uploadEmojiClick, empty")
                return
            }

            CoroutineScope(Dispatchers.IO).launch {

                // Snapshot and clear under the lock, so clicks that arrive during the upload go
                // into the emptied list.
                val originList = ArrayList<BookChapterEmojiBean>(emojiBeanList.size)
                synchronized(emojiBeanList) {
                    originList.addAll(emojiBeanList)
                    emojiBeanList.clear()
                }

                val uploadList = ArrayList<BookChapterEmojiBean>()
                // Beans for which isSameData holds are folded into the first one and their num
                // values are summed, so three equal beans with num 1 become one bean with num 3.
                while (originList.isNotEmpty()) {
                    val originBean = originList.removeFirst()
                    val filterList = originList.filter {it.isSameData(originBean) }
                    if (filterList.isNotEmpty()) {
                        originList.removeAll(filterList.toSet())
                        originBean.num += filterList.sumOf { it.num }
                    }
                    uploadList.add(originBean)
                }

                val request = ChapterEmojiSubmitRequest(uploadList)
                // On error (first lambda) or an unsuccessful response (second), the merged list is
                // queued again and merged further on the next upload.
                Http.post(request,
                    EmptyResponse::class.java, {
                        synchronized(emojiBeanList) { emojiBeanList.addAll(uploadList) }
                        LogUtil.e("ReaderParagraphEngine", "uploadEmojiClick, upload error, msg = $it")
                    }, {

                        if (!it.isSucceed) {
                            synchronized(emojiBeanList) { emojiBeanList.addAll(uploadList) }
                            LogUtil.e("ReaderParagraphEngine", "uploadEmojiClick, upload fail, msg = ${it.msg}")
                        }
                    })
            }
        }

        /**
         * After clearing, onEmojiClick returns without a callback until chapters are paged again.
         */
        fun releaseChapterParagraph() {
            synchronized(chapterParagraphMap) { chapterParagraphMap.clear() }
        }
    }
}
