/*
 * Converts the app's local OCR tree (blocks, lines, words, chars) into the deepsky SDK's
 * OcrResult, dropping every node that lacks a rect or poly along with its subtree. It then asks
 * TextExtractionProvider to extract phone and email entities from the converted result.
 * convertLocalResultToDeepSkyResult runs this on MainThreadScheduler.SCHEDULER and delivers the
 * result to an OcrResultCallback on the main thread. On an error, or when the input is null, the
 * callback gets an empty result. sBackgroundTask, shared by every call, holds the handle of the
 * latest conversion.
 */
package com.samsung.android.visionintelligence.lens.text.data;

import android.content.Context;
import android.util.Log;

import com.samsung.android.app.sdk.deepsky.textextraction.TextExtractionProvider;
import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityType;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import threading.MainThreadScheduler;

public class OcrResultConverter
{
    private static final String TAG = OcrResultConverter.class.getSimpleName();
    /**
     * The only entity types requested from extractEntity.
     */
    private static final List<EntityType> ENTITY_TYPE_LIST = Arrays.asList(new EntityType[] {
        EntityType.PHONE,
        EntityType.EMAIL
    });
    /**
     * Holds only the most recently started conversion task. completeConversion disposes it and
     * sets it to null once that task itself completes.
     */
    private static Disposable sBackgroundTask = null;

    /**
     * The callback always runs first; the handle is disposed only if the finishing task is still
     * the latest one, so an older task finishing leaves a newer handle in place.
     */
    public static void completeConversion(final OcrResultCallback ocrResultCallback, final com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult ocrResultDeepsky, final Disposable task)
    {
        ocrResultCallback.completeConvert(ocrResultDeepsky);
        
        if (sBackgroundTask != null && sBackgroundTask == task)
        {
            sBackgroundTask.dispose();
            sBackgroundTask = null;
        }
    }

    private static boolean checkCharInfo(final OcrResult.CharInfo charInfo)
    {
        // All four checks use the same rule: non-null node with non-null rect and poly; the order
        // of the checks does not change the result.
        return ((charInfo != null) && (charInfo.getPoly() != null) && (charInfo.getRect() != null));
    }

    private static boolean checkWordInfo(final OcrResult.WordInfo wordInfo)
    {
        return ((wordInfo != null) && (wordInfo.getPoly() != null) && (wordInfo.getRect() != null));
    }

    private static boolean checkLineInfo(final OcrResult.LineInfo lineInfo)
    {
        return ((lineInfo != null) && (lineInfo.getRect() != null) && (lineInfo.getPoly() != null));
    }
    
    private static boolean checkBlockInfo(final OcrResult.BlockInfo blockInfo)
    {
        return ((blockInfo != null) && (blockInfo.getRect() != null) && (blockInfo.getPoly() != null));
    }


    private static com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult.CharInfo buildCharInfo(final OcrResult.CharInfo charInfo)
    {
        // Copies the char, rect and poly references across without changing them.
        return new com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult.CharInfo(charInfo.getChar(), charInfo.getRect(), charInfo.getPoly());
    }

    private static com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult.WordInfo buildWordInfo(final OcrResult.WordInfo wordInfo)
    {
        // The word keeps only its valid chars; a word whose chars are all invalid is still kept,
        // with an empty char list.
        return new com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult.WordInfo(convertCharInfoToDeepSky(wordInfo), wordInfo.getRect(), wordInfo.getPoly());
    }

    private static com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult.LineInfo buildLineInfo(final OcrResult.LineInfo lineInfo)
    {
        return new com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult.LineInfo(convertWordInfoToDeepSky(lineInfo), lineInfo.getRect(), lineInfo.getPoly());
    }
    
    private static com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult.BlockInfo buildBlockInfo(final OcrResult.BlockInfo blockInfo)
    {
        return new com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult.BlockInfo(convertLineInfoToDeepSky(blockInfo), blockInfo.getRect(), blockInfo.getPoly());
    }

    private static List<com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult.CharInfo> convertCharInfoToDeepSky(final OcrResult.WordInfo wordInfo)
    {
        // Stream filtering keeps the input order of the remaining nodes; the three sibling methods
        // below follow the same pattern one level up.
        return wordInfo.getCharInfo().stream().filter(OcrResultConverter::isCharInfoValid).map(OcrResultConverter::toDeepSkyCharInfo).collect(Collectors.toList());
    }

    private static List<com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult.WordInfo> convertWordInfoToDeepSky(final OcrResult.LineInfo lineInfo)
    {
        return lineInfo.getWordInfo().stream().filter(OcrResultConverter::isWordInfoValid).map(OcrResultConverter::toDeepSkyWordInfo).collect(Collectors.toList());
    }

    private static List<com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult.LineInfo> convertLineInfoToDeepSky(final OcrResult.BlockInfo blockInfo)
    {
        return blockInfo.getLineInfo().stream().filter(OcrResultConverter::isLineInfoValid).map(OcrResultConverter::toDeepSkyLineInfo).collect(Collectors.toList());
    }

    private static List<com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult.BlockInfo> getBlockInfoList(final OcrResult ocrResult)
    {
        // Entry of the conversion chain: each block converts its lines, each line its words, each
        // word its chars.
        return ocrResult.getBlockInfoList().stream().filter(OcrResultConverter::isBlockInfoValid).map(OcrResultConverter::toDeepSkyBlockInfo).collect(Collectors.toList());
    }
    
    
    /**
     * A null input completes synchronously with an empty result (two empty lists, empty text).
     * Otherwise the work is scheduled with MainThreadScheduler.SCHEDULER and
     * MainThreadScheduler.mainThread(), and the handle is kept in sBackgroundTask.
     */
    public static void convertLocalResultToDeepSkyResult(final Context context, final OcrResult localResult, final OcrResultCallback ocrResultCallback)
    {
        if (localResult == null)
        {
            Log.w(TAG, "convertOCRResultToOcrResult() resultFromOcr == null");
            ocrResultCallback.completeConvert(new com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult(Collections.emptyList(), Collections.emptyList(), ""));
            return;
        }
        
        // The one-element array lets the lambdas refer to the Disposable that subscribe returns,
        // which does not exist yet when they are created.
        final Disposable[] task = new Disposable[1];
        sBackgroundTask = task[0] = Observable.fromCallable(() -> extractEntities(localResult, context)).subscribeOn(MainThreadScheduler.SCHEDULER).observeOn(MainThreadScheduler.mainThread())
                .subscribe(result -> completeConversion(ocrResultCallback, result, task[0]), err -> {
                    logConvertError(err);
                    // Errors end with the same empty result that a null input gets, so the
                    // callback always receives a non-null OcrResult.
                    completeConversion(ocrResultCallback, new com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult(Collections.emptyList(), Collections.emptyList(), ""), task[0]);
                });
    }

    /**
     * Runs the whole conversion and extraction synchronously on the calling thread.
     */
    public static com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult extractEntities(OcrResult localResult, Context context) {
        return runEntityExtraction(localResult, context);
    }

    public static boolean isCharInfoValid(OcrResult.CharInfo charInfo) {
        // These public wrappers expose the private checks and builders that the streams above use
        // as method references.
        return checkCharInfo(charInfo);
    }
    
    public static boolean isWordInfoValid(OcrResult.WordInfo wordInfo) {
        return checkWordInfo(wordInfo);
    }
    
    public static boolean isLineInfoValid(OcrResult.LineInfo lineInfo) {
        return checkLineInfo(lineInfo);
    }
    
    public static boolean isBlockInfoValid(OcrResult.BlockInfo blockInfo) {
        return checkBlockInfo(blockInfo);
    }
    
    public static com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult.CharInfo toDeepSkyCharInfo(OcrResult.CharInfo charInfo) {
        return buildCharInfo(charInfo);
    }
    
    public static com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult.WordInfo toDeepSkyWordInfo(OcrResult.WordInfo wordInfo) {
        return buildWordInfo(wordInfo);
    }
    
    public static com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult.LineInfo toDeepSkyLineInfo(OcrResult.LineInfo lineInfo) {
        return buildLineInfo(lineInfo);
    }
    
    public static com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult.BlockInfo toDeepSkyBlockInfo(OcrResult.BlockInfo blockInfo) {
        return buildBlockInfo(blockInfo);
    }

    private static com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult runEntityExtraction(OcrResult localResult, Context context) {
        // The result holds the converted blocks, an empty second list and empty text before
        // extraction fills in entities.
        com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult ocrResultDeepsky = new com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult(OcrResultConverter.getBlockInfoList(
                localResult), Collections.emptyList(), "");
        return TextExtractionProvider.with(context).getTextExtraction().extractEntity(ocrResultDeepsky, ENTITY_TYPE_LIST);
    }

    public static void logConvertError(Throwable err) {
        // String.valueOf turns a null message into the text "null", and the throwable is still
        // passed so its stack trace is logged.
        Log.e(TAG, String.valueOf(err.getMessage()), err);
    }

    /**
     * Receives the converted result on the main thread, or synchronously when the input is null.
     */
    public interface OcrResultCallback
    {
        void completeConvert(com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult ocrResultDeepsky);
    }
}
