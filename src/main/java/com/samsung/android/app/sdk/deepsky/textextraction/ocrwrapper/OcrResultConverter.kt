/*
 * Converts a Samsung OCR engine result into the library's OcrResult by walking blocks, lines,
 * words and characters. Each of these gets a bounding Rect and a polygon, both shifted by the
 * valid rectangle's left and top. Entity extraction can be added afterwards through
 * withEntityInfo, which keeps the block list and adds entity, underline and language data. Each
 * conversion also records the engine's tabular flag for each block in a shared map keyed by block
 * text and polygon. That map grows across calls until clearIsTabularMap empties it.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper

import android.content.Context
import android.graphics.Point
import android.graphics.Rect

import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityType
import com.samsung.android.app.sdk.deepsky.textextraction.entity.OcrEntityExtractor
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult.BlockInfo
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult.CharInfo
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult.EntityInfo
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult.LineInfo
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult.UnderlineInfo
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult.WordInfo
import com.samsung.android.app.sdk.deepsky.textextraction.util.PointUtil
import com.samsung.android.sdk.ocr.OCRResult

import java.util.concurrent.ConcurrentHashMap

internal object OcrResultConverter {
    /**
     * Concurrent map, so conversions on several threads can write to it; a block with the same
     * text and polygon as an earlier one overwrites that entry.
     */
    private val blockToIsTabularMap = ConcurrentHashMap<String, Int>()

    private fun BlockInfo.getBlockKey(): String {
        return "$string,${PointUtil.polyToString(poly)}"
    }

    /**
     * Offsets each point by validRect.left and top, so (3,4) with left 100 and top 50 becomes
     * (103,54).
     */
    private fun getOriginPoint(pointArray: Array<Point>, validRect: Rect): Array<Point> {
        return pointArray.map { point ->
            val originPoint = Point(point.x + validRect.left, point.y + validRect.top)
            originPoint
        }.toTypedArray()
    }

    /**
     * Axis-aligned bounds of the points, shifted the same way as getOriginPoint: points (10,5) and
     * (30,20) with left 100 and top 50 give Rect(110,55,130,70). An empty array makes minBy throw.
     */
    private fun getRectFromPointArray(pointArray: Array<Point>, validRect: Rect): Rect {
        return Rect(
            pointArray.minBy {
                it.x
            }.x + validRect.left,
            pointArray.minBy {
                it.y
            }.y + validRect.top,
            pointArray.maxBy {
                it.x
            }.x + validRect.left,
            pointArray.maxBy {
                it.y
            }.y + validRect.top
        )
    }

    /**
     * Each level maps its children first, then computes its own bounds and shifted polygon from
     * its rect points; lines, words and chars follow the same pattern.
     */
    @ExperimentalSamsungOcrApi
    private fun OCRResult.BlockData.toOcrResultBlockInfo(validRect: Rect): BlockInfo {
        return BlockInfo(
            this.lineDataList.map {
                it.toOcrResultLineInfo(validRect)
            },
            getRectFromPointArray(this.rect, validRect),
            getOriginPoint(this.rect, validRect)
        )
    }

    private fun OCRResult.LineData.toOcrResultLineInfo(validRect: Rect): LineInfo {
        return LineInfo(
            this.wordDataList.map {
                it.toOcrResultWordInfo(validRect)
            },
            getRectFromPointArray(this.rect, validRect),
            getOriginPoint(this.rect, validRect)
        )
    }

    private fun OCRResult.WordData.toOcrResultWordInfo(validRect: Rect): WordInfo {
        return WordInfo(
            this.charDataList.map {
                it.toOcrResultCharInfo(validRect)
            },
            getRectFromPointArray(this.rect, validRect),
            getOriginPoint(this.rect, validRect)
        )
    }

    private fun OCRResult.isTabularList(): List<Int> {
        return this.blockDataList.map { it.isTabular() }
    }

    private fun OCRResult.CharData.toOcrResultCharInfo(validRect: Rect): CharInfo {
        return CharInfo(
            this.text,
            getRectFromPointArray(this.rect, validRect),
            getOriginPoint(this.rect, validRect)
        )
    }

    fun clearIsTabularMap() {
        val mapSize = blockToIsTabularMap.size
        blockToIsTabularMap.clear()
        LibLogger.i("OcrResultConverter", "clear blockToIsTabularMap of size: $mapSize")
    }

    @OptIn(ExperimentalSamsungOcrApi::class)
    fun OCRResult.toOcrResult(
        context: Context,
        validRect: Rect,
        extractTextOnly: Boolean
    ): OcrResult {
        var ocrResult = OcrResult(this.blockDataList.map {
            it.toOcrResultBlockInfo(validRect)
        })

        // Text-only requests skip entity extraction and return the result built from blocks alone.
        if (!extractTextOnly) {
            ocrResult = ocrResult.withEntityInfo(context, EntityType.listOfEntityType(), validRect)
        }
        // Indexing lines up because blockInfoList was built from blockDataList in the same order,
        // and withEntityInfo reuses that list unchanged.
        ocrResult.blockInfoList.forEachIndexed { index, blockInfo ->
            blockToIsTabularMap[blockInfo.getBlockKey()] = this.isTabularList()[index]
        }
        return ocrResult
    }

    fun OcrResult.withEntityInfo(context: Context, entityTypes: List<EntityType>, validRect: Rect?): OcrResult {
        // A new extractor is created on each call, and validRect is passed through as given;
        // toOcrResult supplies a non-null one.
        val entityExtractor = OcrEntityExtractor(context)
        val entityExtractionResult = entityExtractor.extractEntity(this, entityTypes, validRect)

        // The block list is reused, and each extracted item becomes an EntityInfo with its rect,
        // polygon and underline lists copied into arrays.
        return OcrResult(blockInfoList,
            entityExtractionResult.items.map {
                EntityInfo(
                    it.text,
                    it.type.typeId,
                    it.rectList.toTypedArray(),
                    it.polyList.toTypedArray(),
                    it.underlines.map{underLine -> UnderlineInfo(underLine.start, underLine.stop)}.toTypedArray(),
                    it.score,
                    it.actions
                )
            }.toMutableList(),
            entityExtractionResult.languageTags
        )
    }
}
