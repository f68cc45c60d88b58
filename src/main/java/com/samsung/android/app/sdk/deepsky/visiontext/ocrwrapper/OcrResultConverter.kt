/*
 * Converts a raw OCR engine result into the library's OcrResult tree, then adds phone and email
 * entities to it. Blocks, lines, words and characters are mapped level by level through nested map
 * calls. Each level pairs its converted children with a bounding Rect and corner points of its
 * own. Every coordinate is shifted by the top-left corner of validRect, which places results from
 * a cropped bitmap back in the frame of the full image. Entity extraction runs last on the
 * converted tree, and its output goes into a new OcrResult that keeps the same blocks.
 */
package com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper

import android.content.Context
import android.graphics.Point
import android.graphics.Rect

import androidx.annotation.VisibleForTesting

import com.samsung.android.app.sdk.deepsky.visiontext.entity.EntityType
import com.samsung.android.app.sdk.deepsky.visiontext.entity.OcrEntityExtractor
import com.samsung.android.sdk.ocr.OCRResult

object OcrResultConverter {
    /**
     * In each create function the Rect argument is evaluated before getOriginPoint, so the Rect is
     * built from the points as received. getOriginPoint shifts the array in place and
     * getRectFromPointArray adds the offset itself, so reversing the two would add the offset
     * twice whenever the rect property hands back the same array both times.
     */
    private fun createBlockInfo(
        lineInfoList: List<OcrResult.LineInfo>,
        blockData: OCRResult.BlockData,
        validRect: Rect,
    ): OcrResult.BlockInfo =
        OcrResult.BlockInfo(
            lineInfoList,
            getRectFromPointArray(blockData.rect, validRect),
            getOriginPoint(blockData.rect, validRect),
        )

    private fun createCharacterInfo(
        charData: OCRResult.CharData,
        validRect: Rect,
    ): OcrResult.CharInfo =
        OcrResult.CharInfo(
            charData.text,
            getRectFromPointArray(charData.rect, validRect),
            getOriginPoint(charData.rect, validRect),
        )

    private fun createListInfo(
        wordInfoList: List<OcrResult.WordInfo>,
        lineData: OCRResult.LineData,
        validRect: Rect,
    ): OcrResult.LineInfo =
        OcrResult.LineInfo(
            wordInfoList,
            getRectFromPointArray(lineData.rect, validRect),
            getOriginPoint(lineData.rect, validRect),
        )

    private fun createWordInfo(
        charInfoList: List<OcrResult.CharInfo>,
        wordData: OCRResult.WordData,
        validRect: Rect,
    ): OcrResult.WordInfo =
        OcrResult.WordInfo(
            charInfoList,
            getRectFromPointArray(wordData.rect, validRect),
            getOriginPoint(wordData.rect, validRect),
        )

    private fun getBlockInfoList(
        resultFromOcr: OCRResult,
        validRect: Rect,
    ): List<OcrResult.BlockInfo> =
        resultFromOcr.blockDataList.map { blockDataList ->
            createBlockInfo(
                getLineInfoListFromLineDataList(blockDataList.lineDataList, validRect),
                blockDataList,
                validRect,
            )
        }

    private fun getCharInfoListFromCharDataList(
        characters: List<OCRResult.CharData>,
        validRect: Rect,
    ): List<OcrResult.CharInfo> = characters.map { createCharacterInfo(it, validRect) }

    /**
     * Returns a new Rect on every call, so each converted element owns its own bounds object.
     */
    @VisibleForTesting
    fun getEmptyRect(): Rect = Rect()

    private fun getLineInfoListFromLineDataList(
        lines: List<OCRResult.LineData>,
        validRect: Rect,
    ): List<OcrResult.LineInfo> =
        lines.map { lineData ->
            createListInfo(
                getWordInfoListFromWordDataList(lineData.wordDataList, validRect),
                lineData,
                validRect,
            )
        }

    // Shifts the given points in place by the offset of the valid rect
    private fun getOriginPoint(
        pointArray: Array<Point>,
        validRect: Rect,
    ): Array<Point> {
        // With an empty validRect, left and top are 0, so the points are left unchanged.
        pointArray.forEach {
            it.x += validRect.left
            it.y += validRect.top
        }
        return pointArray
    }

    /**
     * Treats point[0] as the top-left corner and point[2] as the bottom-right corner, so an array
     * with fewer than three points throws. Example: corners (10, 20) and (110, 60) with a
     * validRect whose left is 5 and top is 7 give Rect(15, 27, 115, 67).
     */
    private fun getRectFromPointArray(
        point: Array<Point>,
        validRect: Rect,
    ): Rect {
        val rect = getEmptyRect()
        rect.left = point[0].x + validRect.left
        rect.top = point[0].y + validRect.top
        rect.right = point[2].x + validRect.left
        rect.bottom = point[2].y + validRect.top
        return rect
    }

    private fun getWordInfoListFromWordDataList(
        words: List<OCRResult.WordData>,
        validRect: Rect,
    ): List<OcrResult.WordInfo> =
        words.map { wordData ->
            createWordInfo(
                getCharInfoListFromCharDataList(wordData.charDataList, validRect),
                wordData,
                validRect,
            )
        }

    /**
     * Converts the engine tree, then always requests exactly PHONE and EMAIL entities, passing the
     * same validRect on to the extractor.
     */
    fun convertOCRResultToOcrResult(
        context: Context,
        resultFromOcr: OCRResult,
        validRect: Rect,
    ): OcrResult {
        val result =
            OcrResult(
                getBlockInfoList(resultFromOcr, validRect),
            )
        val entityTypes = listOf(EntityType.PHONE, EntityType.EMAIL)
        return createOcrResultWithEntityInfo(context, result, entityTypes, validRect)
    }

    /**
     * Creates a new OcrEntityExtractor on every call. The returned OcrResult reuses the given
     * block list unchanged and holds one EntityInfo per extracted item, with underline ranges
     * copied to start/stop pairs and language tags taken from the extraction. Any entities already
     * on ocrResult are not carried over.
     */
    fun createOcrResultWithEntityInfo(
        context: Context,
        ocrResult: OcrResult,
        entityTypes: List<EntityType>,
        validRect: Rect?,
    ): OcrResult {
        val entityExtractor = OcrEntityExtractor(context)
        val entityExtractResult = entityExtractor.extractEntity(ocrResult, entityTypes, validRect)
        val entityInfoList =
            entityExtractResult.items.map {
                OcrResult.EntityInfo(
                    text = it.text,
                    type = it.type.typeId,
                    rect = it.rect,
                    poly = it.poly.toTypedArray(),
                    underline =
                        it.underlines
                            .map { underline -> OcrResult.UnderlineInfo(underline.start, underline.stop) }
                            .toTypedArray(),
                    label = it.label,
                    score = it.score,
                )
            }
        return OcrResult(
            blockInfoList = ocrResult.blockInfoList,
            entityInfoList = entityInfoList.toList(),
            languageTags = entityExtractResult.languageTags,
        )
    }
}
