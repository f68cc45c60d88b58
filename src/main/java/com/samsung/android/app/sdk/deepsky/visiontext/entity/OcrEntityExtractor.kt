/*
 * Flattens an OCR result into one text string with a parallel list of per-character records, asks
 * the platform text classifier for links in that text, and maps each accepted link back to screen
 * geometry as an entity item. extractEntity drives the flow: SequenceBuilder fills the character
 * list, generateLinks runs on the joined text, addEntityTypeIdToMetaData records every supported
 * link's type on the words it covers, and a chain of filters then keeps only single-line links
 * whose words carry exactly one type. Link offsets are used directly as indexes into the character
 * list, so each Character is taken to add one char of text. The WordInfo objects of the OCR result
 * are shared, mutable state: their labels are reset to -1 and then set to the index of the entity
 * that covers them.
 */
package com.samsung.android.app.sdk.deepsky.visiontext.entity

import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.textclassifier.TextClassificationManager
import android.view.textclassifier.TextClassifier
import android.view.textclassifier.TextLinks
import androidx.annotation.VisibleForTesting
import com.samsung.android.app.sdk.deepsky.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper.OcrResult
import java.util.concurrent.atomic.AtomicInteger

class OcrEntityExtractor(private val context: Context) {

    companion object {
        private const val TAG = "OcrEntityExtractor"

        private const val EXTRA_KEY_LANGUAGE_TAG = "languageTags"
        private const val EXTRA_KEY_TEXT_SOURCE_TYPE_ID = "text_source_type_id"
        private const val EXTRA_VALUE_TEXT_SOURCE_TYPE_ID_IMAGE = "image"
    }

    fun extractEntity(
        ocrResult: OcrResult,
        entityTypes: List<EntityType>,
        validRect: Rect?,
    ): EntityExtractionResult {

        // The id joins the OCR result's hash code with the requested types' string forms, and is
        // reused by every return path, including the empty ones.
        val instanceId = "SSS|${ocrResult.hashCode()}|${entityTypes.joinToString(",")}"
        val emptyEntityExtractionResult = EntityExtractionResult(instanceId, listOf(), "")

        // check available platform level
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // TextClassifier.EntityConfig.Builder, used below, needs API 29, so older devices get
            // the empty result.
            return emptyEntityExtractionResult
        }

        // check ocrResult
        if (ocrResult.blockInfoList.isEmpty()) {
            return emptyEntityExtractionResult
        }

        // convert ocrResult to entity extractable sequence
        val sequence = toCharacterSequence(ocrResult)
        // Blocks with no character strings can still add newline and space separators, so an
        // all-whitespace text is also treated as empty.
        if (sequence.text.trim().isEmpty()) {
            return emptyEntityExtractionResult
        }

        // URL and address types are always requested, even when not asked for, so their links
        // exist to suppress entities nested inside them; the filter at 115 still drops them unless
        // the caller listed them.
        val requestedEntityTypeSet = entityTypes.map { it.typeId }.toMutableSet()

        // to get urls from text
        requestedEntityTypeSet.add(TextClassifier.TYPE_URL)

        // to get addresses from text
        requestedEntityTypeSet.add(TextClassifier.TYPE_ADDRESS)

        val textLinks = TextLinks.Request.Builder(sequence.text)
            .setEntityConfig(
                TextClassifier.EntityConfig.Builder()
                    .includeTypesFromTextClassifier(false)
                    .setIncludedTypes(requestedEntityTypeSet)
                    .build()
            )
            .setExtras(
                Bundle().apply {
                    putString(EXTRA_KEY_TEXT_SOURCE_TYPE_ID, EXTRA_VALUE_TEXT_SOURCE_TYPE_ID_IMAGE)
                }
            )
            .build().let {
                // The !! throws if the classification service is unavailable; nothing here catches
                // it.
                context.getSystemService(TextClassificationManager::class.java)!!
                    .textClassifier.generateLinks(it)
            }

        // if no textLinks from OS, then return non-null result
        if (textLinks.links.isEmpty()) {
            // reset previous word labels of ocrResult
            resetWordLabel(ocrResult)
            // The language tag comes from the classifier's extras and is "" when absent.
            val languageTagFromOs = textLinks.extras.getString(EXTRA_KEY_LANGUAGE_TAG, "")
            LibLogger.i(
                TAG, "extractEntity, links empty case. languageTag: "
                        + languageTagFromOs
            )
            return EntityExtractionResult(instanceId, listOf(), languageTagFromOs)
        }
        // This must run before the isSingleEntityEachWord filter, because that filter reads the
        // type sets recorded here from all supported links, not only the requested ones.
        sequence.addEntityTypeIdToMetaData(textLinks)

        // Only the first, highest ranked entity of each link decides whether it counts as a URL or
        // an address link here.
        val urlLinks = textLinks.links
            .filter {
                val entityInLink = it.entityCount > 0
                entityInLink and (it.getEntity(0) == TextClassifier.TYPE_URL)
            }

        val addressLinks = textLinks.links
            .filter {
                val entityInLink = it.entityCount > 0
                entityInLink and (it.getEntity(0) == TextClassifier.TYPE_ADDRESS)
            }

        // reset previous word labels of ocrResult
        resetWordLabel(ocrResult)

        // A label is taken only after the rect, poly and underline are all found, so dropped links
        // use no index and labels run 0, 1, 2 without gaps.
        val labelGenerator = AtomicInteger(0)
        val entityScoreGenerator = EntityScoreGenerator()
        val items: List<EntityItem> = textLinks.links.asSequence()
            // if there is entity
            .filter {
                it.entityCount > 0
            }
            // if the entity is the one to be searched for
            .filter {
                // Any of the link's entities may match the request, while the item's type below
                // comes from entity 0 only.
                it.containsEntityType(entityTypes)
            }
            // to prevent from including url entity in other entity
            .filter {
                // A link whose range lies inside a different URL link's range, equal ranges
                // included, is dropped; for example an email at 12..20 inside a URL at 10..25.
                !it.containsInEntity(urlLinks, TextClassifier.TYPE_URL)
            }
            // to prevent from including address entity in other entity
            .filter {
                !it.containsInEntity(addressLinks, TextClassifier.TYPE_ADDRESS)
            }
            // text of the link is in the same line
            .filter {
                // Separator characters have no line, so a link starting or ending on a space or
                // newline fails here, as does one that spans two lines.
                sequence.isStartEndInSameLine(it.start, it.end)
            }
            // all words included in an entity must not be included in other entities
            .filter {
                // Drops a link if any word in it was covered by links of two types, or by none
                // that was recorded.
                sequence.isSingleEntityEachWord(it.start, it.end)
            }
            .mapNotNull {
                val entityTypeStr = it.getEntity(0)
                val entityType = EntityType.toEntityType(entityTypeStr)
                val text = sequence.text.substring(it.start, it.end)

                // Any missing geometry drops the link without consuming a label.
                val rect = sequence.findRectOrNull(it.start, it.end) ?: return@mapNotNull null
                val poly = sequence.findPolyOrNull(it.start, it.end) ?: return@mapNotNull null
                val line = sequence.toUnderLineOrNull(it.start, it.end) ?: return@mapNotNull null
                val entityIndex = labelGenerator.andIncrement

                // assign entity index as a label(=tag) to the target word
                sequence.assignLabelToWordInfo(it.start, it.end, entityIndex)

                val score = entityScoreGenerator.measureEntityScore(
                    text,
                    entityType,
                    rect, validRect
                )

                EntityItem(
                    type = entityType,
                    text = text,
                    rect = rect,
                    poly = poly,
                    underlines = line,
                    label = entityIndex,
                    score = score
                )
            }
            .toList()

        val languageTag = textLinks.extras.getString(EXTRA_KEY_LANGUAGE_TAG, "")
        LibLogger.i(
            TAG, "extractEntity, links.size: " + textLinks.links.size +
                    " items.size: " + items.size +
                    ", languageTag: " + languageTag
        )
        return EntityExtractionResult(instanceId, items, languageTag)
    }

    /**
     * convert ocrResult into a entity extractable sequence
     */
    @VisibleForTesting
    internal fun toCharacterSequence(ocrResult: OcrResult): CharacterSequence {
        // Characters are appended in text order, so index i of data matches char i of the joined
        // string.
        val data = mutableListOf<Character>()

        val lastIndex = ocrResult.blockInfoList.lastIndex
        ocrResult.blockInfoList.forEachIndexed { index, blockInfo ->
            SequenceBuilder().buildBlock(blockInfo, index == lastIndex, data)
        }

        // The text is built from the same list, which keeps link offsets and data indexes aligned.
        val entityString = data.joinToString("") { it.charText }
        return CharacterSequence(entityString, data)
    }

    /**
     * -1 marks a word as unlabeled; it runs on both the empty-links path and the normal path, so
     * labels from an earlier call never survive.
     */
    private fun resetWordLabel(result: OcrResult) {
        result.wordInfoList.forEach {
            it.label = -1
        }
    }

    private fun TextLinks.TextLink.containsEntityType(entityTypes: List<EntityType>): Boolean {
        if (entityCount < 1) {
            return false
        }
        val typeIds = entityTypes.map { it.typeId }.toSet()
        // Matches if the set of all entity ids on the link intersects the requested type ids.
        return (0 until entityCount).map { getEntity(it) }.toSet().intersect(typeIds).isNotEmpty()
    }

    // true if another link of the given type covers the range of this link
    private fun TextLinks.TextLink.containsInEntity(
        typeLinks: List<TextLinks.TextLink>,
        type: String,
    ): Boolean {
        // Compares against every other link of the list; equal ranges count as contained, so two
        // links with the same bounds suppress the one that is not of the given type.
        return typeLinks.asSequence()
            .filter { it != this }
            .filter {
                val entityInLink = it.entityCount > 0
                (it.getEntity(0) == type) and entityInLink
            }
            .filter { it.start <= this.start && this.end <= it.end }
            .count() > 0
    }

    /**
     * mapNotNull is used only for its side effect; separators have no word, and each char of a
     * word sets the same label again, which is harmless.
     */
    private fun CharacterSequence.assignLabelToWordInfo(start: Int, end: Int, entityIndex: Int) {
        try {
            data.subList(start, end).mapNotNull {
                it.word?.label = entityIndex
            }
        } catch (e: Throwable) {
            // An out-of-range start or end is logged, and the words keep label -1.
            LibLogger.e(TAG, "assignLabelToWordInfo", e)
        }
    }

    /**
     * Only the first and last characters are used, which for a single-line entity spans the whole
     * run; for example (10,20,18,40) and (90,22,98,41) give (10,20,98,41).
     */
    private fun CharacterSequence.findRectOrNull(start: Int, end: Int): Rect? {
        return try {
            // An empty range makes first() throw, which the catch turns into null.
            val subSequence = data.subList(start, end)
            val startPoly = subSequence.first()
            val endPoly = subSequence.last()
            val startPolyRect = startPoly.rect ?: return null
            val endPolyRect = endPoly.rect ?: return null
            sum(startPolyRect, endPolyRect).also {
                if (!it.isValidRect()) {
                    LibLogger.e(
                        TAG, "findRectOrNull, invalid rect: "
                                + it.toShortString()
                    )
                    return null
                }
            }
        } catch (e: Throwable) {
            LibLogger.e(TAG, "findRectOrNull", e)
            null
        }
    }

    /**
     * The outline takes the left edge of the first char and the right edge of the last; a char
     * with fewer than four points makes sum throw, which returns null.
     */
    private fun CharacterSequence.findPolyOrNull(start: Int, end: Int): List<Point>? {
        return try {
            val subSequence = data.subList(start, end)
            val startPoly = subSequence.first()
            val endPoly = subSequence.last()
            val startPolyPoints = startPoly.poly ?: return null
            val endPolyPoints = endPoly.poly ?: return null
            sum(startPolyPoints, endPolyPoints)
        } catch (e: Throwable) {
            LibLogger.e(TAG, "findPolyOrNull", e)
            null
        }
    }

    /**
     * One underline segment from the first char's left-bottom corner to the last char's
     * right-bottom corner.
     */
    private fun CharacterSequence.toUnderLineOrNull(start: Int, end: Int): List<Underline>? {
        return try {
            val subSequence = data.subList(start, end)
            val startPoly = subSequence.first()
            val endPoly = subSequence.last()
            val leftBottom = startPoly.leftBottomPointOrNull ?: return null
            val rightBottom = endPoly.rightBottomPointOrNull ?: return null

            listOf(Underline(PointF(leftBottom), PointF(rightBottom)))
        } catch (e: Throwable) {
            LibLogger.e(TAG, "toUnderLineOrNull", e)
            null
        }
    }

    /**
     * Union of the two rects: smallest left and top, largest right and bottom.
     */
    private fun sum(r1: Rect, r2: Rect): Rect {
        return Rect(
            minOf(r1.left, r2.left),
            minOf(r1.top, r2.top),
            maxOf(r1.right, r2.right),
            maxOf(r1.bottom, r2.bottom)
        )
    }

    /**
     * Points are read as index 0 left-top, 1 right-top, 2 right-bottom and 3 left-bottom.
     */
    private fun sum(p1: List<Point>, p2: List<Point>): List<Point> {
        // assume each poly is in clockwise order
        val p1LeftTop = p1[0]
        val p2RightTop = p2[1]

        val p2RightBottom = p2[2]
        val p1LeftBottom = p1[3]

        return listOf(
            Point(p1LeftTop.x, p1LeftTop.y), // left top
            Point(p2RightTop.x, p2RightTop.y), // right top
            Point(p2RightBottom.x, p2RightBottom.y), // right bottom
            Point(p1LeftBottom.x, p1LeftBottom.y), // left bottom
        )
    }

    /**
     * Rejects inverted rects, which can come from a char whose corners are out of the expected
     * order.
     */
    private fun Rect.isValidRect(): Boolean {
        return left <= right && top <= bottom
    }

    /**
     * One record per char of the joined text; separators carry only text and a tag, while word
     * chars carry their word, line, poly and the word's shared metadata.
     */
    data class Character(
        val charText: String,
        val word: OcrResult.WordInfo? = null, // only for word tag. it is null for whitespace
        val tag: String = "",
        val poly: List<Point>? = null,
        val line: OcrResult.LineInfo? = null,

        // for the case that a word is included in multiple entities
        val metaData: WordMetaData? = null,
    ) {
        /**
         * An empty poly makes get throw, so the corner reads as null instead.
         */
        private val leftTopPointOrNull: Point? get() = try { poly?.get(0) } catch (e: Throwable) { null }
        private val rightTopPointOrNull: Point? get() = try { poly?.get(1) } catch (e: Throwable) { null }
        val rightBottomPointOrNull: Point? get() = try { poly?.get(2) } catch (e: Throwable) { null }
        val leftBottomPointOrNull: Point? get() = try { poly?.get(3) } catch (e: Throwable) { null }

        val rect: Rect?
            get() = try {
                val lt = leftTopPointOrNull ?: return null
                val rt = rightTopPointOrNull ?: return null
                val rb = rightBottomPointOrNull ?: return null
                val lb = leftBottomPointOrNull ?: return null
                // Axis-aligned box around the four corners; for example lt(10,20), rt(18,21),
                // rb(18,40), lb(9,39) give Rect(9,20,18,40).
                Rect(minOf(lt.x, lb.x), minOf(lt.y, rt.y), maxOf(rt.x, rb.x), maxOf(lb.y, rb.y))
            } catch (e: Throwable) { null }
    }

    /**
     * All characters are included in the sequence: words, whitespace, newline.
     *
     * Words of a line are separated by ' ', lines of a block by '\n' and blocks by "\n\n".
     */
    data class CharacterSequence(
        val text: String, // will be fed to OS for entity extraction
        val data: List<Character>, // original data sorted by index of text
    ) {
        /**
         * Records the entity type of each supported link in the meta data of the words it covers.
         */
        fun addEntityTypeIdToMetaData(textLinks: TextLinks) {
            // Only links whose first entity is in the supported list below leave a type on their
            // words.
            textLinks.links
                .filter { it.entityCount > 0 }
                .filter {
                    // filter supported entity type
                    when (it.getEntity(0)) {
                        TextClassifier.TYPE_PHONE,
                        TextClassifier.TYPE_EMAIL,
                        TextClassifier.TYPE_URL,
                        TextClassifier.TYPE_ADDRESS,
                        TextClassifier.TYPE_DATE,
                        TextClassifier.TYPE_DATE_TIME,
                        "phone_e164" -> {
                            true
                        }

                        else -> {
                            false
                        }
                    }
                }
                .forEach {
                    try {
                        val entity = it.getEntity(0)
                        // All chars of a word share one WordMetaData, which has no equals
                        // override, so distinct keeps one per word and a type is added once per
                        // word.
                        data.subList(it.start, it.end)
                            .mapNotNull { it.metaData }
                            .distinct()
                            .forEach {
                                it.addEntityTypeId(entity)
                            }
                    } catch (exception: Throwable) {
                        // links out of the sequence range are skipped
                    }
                }
        }

        /**
         * True only when the first and last chars belong to the same non-null line; an empty range
         * throws and yields false.
         */
        fun isStartEndInSameLine(start: Int, end: Int): Boolean {
            return try {
                val subData = data.subList(start, end)
                val startToLine: OcrResult.LineInfo? = subData.first().line
                val endToLine: OcrResult.LineInfo? = subData.last().line
                val hasStartToLine = startToLine != null
                val isSame = startToLine == endToLine

                isSame and hasStartToLine
            } catch (e: Throwable) {
                false
            }
        }

        /**
         * A range of only separators has no metadata and passes, since all is true on an empty
         * list.
         */
        fun isSingleEntityEachWord(start: Int, end: Int): Boolean {
            return try {
                data.subList(start, end)
                    .mapNotNull { it.metaData }
                    .distinct()
                    .all {
                        it.isSingleEntity()
                    }
            } catch (e: Throwable) {
                LibLogger.e(TAG, "isSingleEntityEachWord", e)
                false
            }
        }
    }

    /**
     * Entity type IDs of the links that cover a word.
     */
    class WordMetaData(private val text: String) {
        /**
         * A set, so the same type added by several links counts once; a URL link and an address
         * link over one word make its size 2.
         */
        private val entityTypeIds = mutableSetOf<String>()

        fun addEntityTypeId(entityTypeId: String) {
            entityTypeIds.add(entityTypeId)

            // Only the hash and length of the text are logged, not the text itself.
            if (entityTypeIds.size > 1) {
                LibLogger.d(
                    TAG, "addEntityTypeId"
                            + ", types: " + entityTypeIds.joinToString(",")
                            + ", text hash: "
                            + text.hashCode()
                            + ", len: "
                            + text.length
                )
            }
        }

        /**
         * True if the word belongs to exactly one entity type.
         */
        fun isSingleEntity(): Boolean {
            return entityTypeIds.size == 1
        }
    }

    class SequenceBuilder {
        fun buildBlock(
            blockInfo: OcrResult.BlockInfo,
            isLastBlock: Boolean,
            seq: MutableList<Character>,
        ) {
            // Lines are joined by one newline and blocks by two, with none after the last line or
            // block.
            val lastIndex = blockInfo.lineInfo.lastIndex

            blockInfo.lineInfo.forEachIndexed { index, lineInfo ->
                buildLine(lineInfo, index == lastIndex, seq)
            }

            if (!isLastBlock) {
                // a block ends with two newlines
                val character = Character(
                    charText = "\n",
                    tag = "whitespace block"
                )
                // The same separator instance is added twice to make the two newlines.
                seq.add(character)
                seq.add(character)
            }
        }

        private fun buildLine(
            lineInfo: OcrResult.LineInfo,
            isLastLine: Boolean,
            seq: MutableList<Character>,
        ) {
            val lastIndex = lineInfo.wordInfo.lastIndex

            lineInfo.wordInfo.forEachIndexed { index, wordInfo ->
                buildWord(wordInfo, index == lastIndex, seq, lineInfo)
            }

            if (!isLastLine) {
                seq.add(
                    Character(
                        charText = "\n",
                        tag = "whitespace line"
                    )
                )
            }
        }

        private fun buildWord(
            wordInfo: OcrResult.WordInfo,
            isLastWord: Boolean,
            seq: MutableList<Character>,
            lineInfo: OcrResult.LineInfo?,
        ) {
            // Created once per word, so every char of the word shares it.
            val metaData = WordMetaData(wordInfo.string)
            wordInfo.charInfo.forEach {
                seq += Character(
                    charText = it.string ?: return@forEach,
                    poly = it.polyToList(),
                    word = wordInfo,
                    line = lineInfo,
                    metaData = metaData
                )
            }

            // Words are separated by one space, with no trailing space after the last word of a
            // line.
            if (!isLastWord) {
                seq += Character(
                    charText = " ",
                    tag = "whitespace word"
                )
            }
        }

        /**
         * A missing poly becomes an empty list, which the corner getters of Character turn into
         * null.
         */
        private fun OcrResult.CharInfo.polyToList(): List<Point> = this.poly?.toList() ?: listOf()
    }
}
