/*
 * Holds OCR output as a tree of blocks, lines, words and characters, plus separate entity records
 * and a language tag string, all of it Parcelable so it can be passed through an Android Parcel.
 * The text and flat lists are computed on demand by walking down from blockInfoList. Each class
 * writes its fields in a fixed order and its Parcel constructor reads them back in that same
 * order, so the two must change together. Nested lists are read with readTypedList into fresh
 * mutable lists using the child class's CREATOR.
 */
package com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper

import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

/**
 * Basic structure of ocr return type
 *
 */
class OcrResult : Parcelable {
    /**
     * Root of the hierarchy; the charInfoList, lineInfoList and wordInfoList getters are all
     * derived from it.
     */
    val blockInfoList: List<BlockInfo>
    val entityInfoList: List<EntityInfo>
    /**
     * Empty when not given to the constructor, and also when the parcel holds a null string.
     */
    val languageTags: String

    /**
     * Builds a new list on every access by walking blocks, then lines, then words, in stored
     * order. Words made from a plain string have an empty charInfo, so they add nothing here.
     */
    val charInfoList: List<CharInfo>
        get() {
            val charInfoList = arrayListOf<CharInfo>()
            for (blockInfo in blockInfoList) {
                for (lineInfo in blockInfo.lineInfo)
                    for (wordInfo in lineInfo.wordInfo)
                        charInfoList.addAll(wordInfo.charInfo)
            }
            return charInfoList
        }

    /**
     * Builds a new list on every access, concatenating each block's lines in block order.
     */
    val lineInfoList: List<LineInfo>
        get() {
            val lineInfoList = arrayListOf<LineInfo>()
            for (blockInfo in blockInfoList) {
                lineInfoList.addAll(blockInfo.lineInfo)
            }
            return lineInfoList
        }

    /**
     * Builds a new list on every access, covering every word of every line of every block.
     */
    val wordInfoList: List<WordInfo>
        get() {
            val wordInfoList = arrayListOf<WordInfo>()
            for (blockInfo in blockInfoList) {
                for (lineInfo in blockInfo.lineInfo)
                    wordInfoList.addAll(lineInfo.wordInfo)
            }
            return wordInfoList
        }

    /**
     * The fields are nullable only because the Parcel constructor may read nulls back. The public
     * constructor requires all three to be non-null.
     */
    open class CharInfo : Parcelable {
        val string: String?
        val rect: Rect?
        val poly: Array<Point>?

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CharInfo> = object : Parcelable.Creator<CharInfo> {
                override fun createFromParcel(parcel: Parcel): CharInfo {
                    return CharInfo(parcel)
                }

                override fun newArray(size: Int): Array<CharInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The field order string, rect, poly must match the reads in the Parcel constructor below.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(string)
            parcel.writeParcelable(rect, flags)
            parcel.writeTypedArray(poly, flags)
        }

        constructor(character: String, rect: Rect, poly: Array<Point>) {
            this.string = character
            this.rect = rect
            this.poly = poly
        }

        constructor(parcel: Parcel) {
            string = parcel.readString()
            rect = parcel.readParcelable(Rect::class.java.classLoader)
            // Returns null if a null array was written.
            poly = parcel.createTypedArray(Point.CREATOR)
        }
    }

    /**
     * Can be built from a ready string (wordString set, charInfo empty) or from a list of
     * characters (wordString null). The string getter picks whichever one is present.
     */
    open class WordInfo : Parcelable {
        val charInfo: List<CharInfo>
        val rect: Rect?
        val poly: Array<Point>?
        var label: Int?
        val wordString: String?

        val string: String
            get() {
                // A stored wordString takes priority. Otherwise the character strings are
                // concatenated, so the chars "c", "a", "t" give "cat".
                if (this.wordString != null) return this.wordString
                val wordString = StringBuilder()
                for (charInfo in charInfo) {
                    wordString.append(charInfo.string)
                }
                return wordString.toString()
            }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WordInfo> = object : Parcelable.Creator<WordInfo> {
                override fun createFromParcel(parcel: Parcel): WordInfo {
                    return WordInfo(parcel)
                }

                override fun newArray(size: Int): Array<WordInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeTypedList(charInfo)
            parcel.writeParcelable(rect, flags)
            parcel.writeTypedArray(poly, flags)
            // A null label is written as -1, so a word read back from a parcel carries -1 rather
            // than null.
            parcel.writeInt(label ?: -1)
            parcel.writeString(wordString)
        }

        /**
         * Text-only form: charInfo is left empty, so this word contributes no entries to
         * OcrResult.charInfoList.
         */
        constructor(wordString: String, rect: Rect, poly: Array<Point>, label: Int? = -1) {
            this.wordString = wordString
            this.charInfo = emptyList()
            this.rect = rect
            this.poly = poly
            this.label = label
        }

        /**
         * Character form: wordString stays null, so string is rebuilt from the characters each
         * time it is read.
         */
        constructor(charInfo: List<CharInfo>, rect: Rect, poly: Array<Point>, label: Int? = -1) {
            this.charInfo = charInfo
            this.rect = rect
            this.poly = poly
            this.label = label
            this.wordString = null
        }

        constructor(parcel: Parcel) {
            // Needs a fresh mutable list because readTypedList fills the list it is given in
            // place.
            charInfo = arrayListOf()
            parcel.readTypedList(charInfo, CharInfo.CREATOR)
            rect = parcel.readParcelable(Rect::class.java.classLoader)
            poly = parcel.createTypedArray(Point.CREATOR)
            label = parcel.readInt()
            wordString = parcel.readString()
        }
    }

    /**
     * A line groups words. Like BlockInfo, it has no text of its own and derives its string from
     * its children.
     */
    class LineInfo : Parcelable {
        val wordInfo: List<WordInfo>
        val rect: Rect?
        val poly: Array<Point>?

        val string: String
            get() {
                // Each word is followed by a space, including the last one. The words "a" and "b"
                // give "a b ", and an empty line gives "".
                val lineString = StringBuilder()
                for (wordInfo in wordInfo) {
                    lineString.append(wordInfo.string)
                    lineString.append(" ")
                }
                return lineString.toString()
            }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LineInfo> = object : Parcelable.Creator<LineInfo> {
                override fun createFromParcel(parcel: Parcel): LineInfo {
                    return LineInfo(parcel)
                }

                override fun newArray(size: Int): Array<LineInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeTypedList(wordInfo)
            parcel.writeParcelable(rect, flags)
            parcel.writeTypedArray(poly, flags)
        }

        constructor(wordInfoList: List<WordInfo>, rect: Rect, poly: Array<Point>) {
            this.wordInfo = wordInfoList
            this.rect = rect
            this.poly = poly
        }

        constructor(parcel: Parcel) {
            // Needs a fresh mutable list because readTypedList fills it in place with
            // WordInfo.CREATOR.
            wordInfo = arrayListOf()
            parcel.readTypedList(wordInfo, WordInfo.CREATOR)
            rect = parcel.readParcelable(Rect::class.java.classLoader)
            poly = parcel.createTypedArray(Point.CREATOR)
        }
    }

    class EntityInfo : Parcelable {
        companion object CREATOR : Parcelable.Creator<EntityInfo> {
            override fun createFromParcel(parcel: Parcel): EntityInfo {
                return EntityInfo(parcel)
            }

            override fun newArray(size: Int): Array<EntityInfo?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Write order is text, type, rect, poly, underlines, label, score. The Parcel constructor
         * must read them in the same sequence.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeString(type)
            parcel.writeParcelable(rect, flags)
            parcel.writeTypedArray(poly, flags)
            parcel.writeTypedArray(underlines, flags)
            parcel.writeInt(label ?: -1)
            // A null score is written as 1.0f. Since both constructors already replace nulls, this
            // fallback only guards the field type.
            parcel.writeFloat(score ?: (1.0).toFloat())
        }

        val text: String?
        val type: String?
        val rect: Rect?
        val poly: Array<Point>?
        val underlines: Array<UnderlineInfo>?
        val label: Int?
        val score: Float?

        constructor(
            text: String?,
            type: String?,
            rect: Rect?,
            poly: Array<Point>?,
            underline: Array<UnderlineInfo>?,
            label: Int?,
            score: Float?,
        ) {
            this.text = text
            this.type = type
            this.rect = rect
            this.poly = poly
            this.underlines = underline
            // Nulls are replaced here: label becomes -1 and score becomes 1.0f. Together with
            // readInt/readFloat in the Parcel constructor, this means neither field is null after
            // construction.
            this.label = label ?: -1
            this.score = score ?: (1.0).toFloat()
        }

        constructor(parcel: Parcel) {
            text = parcel.readString()
            type = parcel.readString()
            rect = parcel.readParcelable(Rect::class.java.classLoader)
            poly = parcel.createTypedArray(Point.CREATOR)
            // Reads through UnderlineInfo's companion, which is itself the Creator.
            underlines = parcel.createTypedArray(UnderlineInfo.CREATOR)
            label = parcel.readInt()
            score = parcel.readFloat()
        }
    }
    /**
     * A segment given by two float points. Either end may be null, and
     * writeParcelable/readParcelable carry a null through as null.
     */
    class UnderlineInfo: Parcelable {
        val start: PointF?
        val stop: PointF?
        companion object CREATOR : Parcelable.Creator<UnderlineInfo> {
            override fun createFromParcel(parcel: Parcel): UnderlineInfo {
                return UnderlineInfo(parcel)
            }

            override fun newArray(size: Int): Array<UnderlineInfo?> {
                return arrayOfNulls(size)
            }

        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(start, flags)
            parcel.writeParcelable(stop, flags)
        }

        constructor(start:PointF?, stop: PointF?) {
            this.start = start
            this.stop = stop
        }

        constructor(parcel: Parcel){
            // Reads start before stop, matching the write order in writeToParcel.
            start =  parcel.readParcelable(PointF::class.java.classLoader)
            stop =  parcel.readParcelable(PointF::class.java.classLoader)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OcrResult> = object : Parcelable.Creator<OcrResult> {
            override fun createFromParcel(parcel: Parcel): OcrResult {
                return OcrResult(parcel)
            }

            override fun newArray(size: Int): Array<OcrResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The top level of the text hierarchy. Its lines hold words, and the words hold characters.
     */
    class BlockInfo : Parcelable {

        val lineInfo: List<LineInfo>
        val rect: Rect?
        val poly: Array<Point>?

        val string: String
            get() {
                // Each line's string is followed by a newline. Since line strings end with a
                // space, one line with words "hi" and "there" gives "hi there \n".
                val blockString = StringBuilder()
                for (lineInfo in lineInfo) {
                    blockString.append(lineInfo.string)
                    blockString.append("\n")
                }
                return blockString.toString()
            }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BlockInfo> = object : Parcelable.Creator<BlockInfo> {
                override fun createFromParcel(parcel: Parcel): BlockInfo {
                    return BlockInfo(parcel)
                }

                override fun newArray(size: Int): Array<BlockInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Each LineInfo writes its own words in turn, so the whole subtree is written
            // recursively.
            parcel.writeTypedList(lineInfo)
            parcel.writeParcelable(rect, flags)
            parcel.writeTypedArray(poly, flags)
        }

        constructor(lineInfoList: List<LineInfo>, rect: Rect, poly: Array<Point>) {
            this.lineInfo = lineInfoList
            this.rect = rect
            this.poly = poly
        }

        constructor(parcel: Parcel) {
            // Needs a fresh mutable list because readTypedList appends into it using
            // LineInfo.CREATOR.
            lineInfo = arrayListOf()
            parcel.readTypedList(lineInfo, LineInfo.CREATOR)
            rect = parcel.readParcelable(Rect::class.java.classLoader)
            poly = parcel.createTypedArray(Point.CREATOR)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes blocks, then entities, then the language tags. The Parcel constructor reads them in
     * the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(blockInfoList)
        dest.writeTypedList(entityInfoList)
        dest.writeString(languageTags)
    }

    /**
     * Only the blocks are required. Entities default to an empty list and the language tags
     * default to "".
     */
    constructor(
        blockInfoList: List<BlockInfo>,
        entityInfoList: List<EntityInfo> = emptyList(),
        languageTags: String = "",
    ) {
        this.blockInfoList = blockInfoList
        this.entityInfoList = entityInfoList
        this.languageTags = languageTags
    }

    constructor(parcel: Parcel) {
        blockInfoList = arrayListOf()
        // Reading the blocks rebuilds the whole line, word and char tree through the nested
        // CREATORs before the entities are read.
        parcel.readTypedList(blockInfoList, BlockInfo.CREATOR)
        entityInfoList = arrayListOf()
        parcel.readTypedList(entityInfoList, EntityInfo.CREATOR)
        // A null string in the parcel becomes "", so languageTags is never null.
        languageTags = parcel.readString() ?: ""
    }
}
