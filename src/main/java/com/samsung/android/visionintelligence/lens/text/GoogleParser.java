/*
 * Converts a Google Cloud Vision batch annotate response into an OcrResult tree of blocks, lines,
 * words and characters, with coordinates scaled back by the resize ratio from the parser
 * parameters. parsing() checks that the parameters and listener are present and that the parsing
 * data is a BatchAnnotateImagesResponse, then starts a GoogleParsingTask through RxJava. The task
 * walks the first response's full text annotation and reports either success or failure code 2002
 * to the listener. The break detected on each word's last symbol decides where a line ends, and
 * the end of a paragraph closes any open line. Parameters and listener are read again from the
 * parser's containers at each stage, and work stops when either is null.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.api.services.vision.v1.model.AnnotateImageResponse;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse;
import com.google.api.services.vision.v1.model.Block;
import com.google.api.services.vision.v1.model.BoundingPoly;
import com.google.api.services.vision.v1.model.DetectedBreak;
import com.google.api.services.vision.v1.model.DetectedLanguage;
import com.google.api.services.vision.v1.model.Page;
import com.google.api.services.vision.v1.model.Paragraph;
import com.google.api.services.vision.v1.model.Symbol;
import com.google.api.services.vision.v1.model.TextAnnotation;
import com.google.api.services.vision.v1.model.TextProperty;
import com.google.api.services.vision.v1.model.Vertex;
import com.google.api.services.vision.v1.model.Word;
import com.samsung.android.visionintelligence.lens.text.data.OcrResult;

import io.reactivex.disposables.Disposable;
import reactive.NullValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.scheduler.MainScheduler;
import threading.MainThreadScheduler;

public class GoogleParser extends AbsParser {
    private static final String TAG = "GoogleParser";

    public GoogleParser(ParserManager.ParserParam paramsContainer) {
        super(paramsContainer);
        Log.d(TAG, "Construct");
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Public entry to the polygon conversion, which the task uses for symbols, words and blocks;
     * it returns null rather than a partial array.
     */
    public static Point[] toPoints(List<Vertex> vertices, float resizeRatio) {
        return convertVertexToPoly(vertices, resizeRatio);
    }

    /**
     * Public entry to the rectangle conversion; width and height are used only as fallback right
     * and bottom edges.
     */
    public static Rect toRect(List<Vertex> vertices, int width, int height, float resizeRatio) {
        return convertVertexToRect(vertices, width, height, resizeRatio);
    }

    /**
     * Returns one Point per vertex, or null when the list is null, has fewer than three vertices,
     * or has any vertex missing x or y.
     */
    private static Point[] convertVertexToPoly(List<Vertex> poly, float resizingRatio) {
        if (poly == null) {
            Log.e(TAG, "cnvV2P/in==null");
            return null;
        }

        int polySize = poly.size();

        if (polySize < 3) {
            Log.w(TAG, "EntityAnnotation is found, whereas the number of vertex is " + polySize);
            return null;
        }
        Point[] points = new Point[polySize];

        for (int i = 0; i < polySize; i++) {
            Vertex vertex = poly.get(i);

            points[i] = new Point();
            if (vertex.getX() != null && vertex.getY() != null) {
                // Multiplies by the reciprocal and casts, which truncates toward zero: with
                // resizingRatio 2.0 and x=5 the point gets x=2.
                points[i].set((int) (vertex.getX() * (1 / resizingRatio)),
                        (int) (vertex.getY() * (1 / resizingRatio)));

            } else {
                Log.w(TAG, "Poly is empty.");
                return null;
            }
        }
        return points;
    }

    /**
     * Reads vertices 0 to 3 as corners, so the list must hold at least four. Each edge takes the
     * outer of two candidate vertices, falls back to the other when one is null, and to 0, 0,
     * width or height when both are null. For (10,20),(50,18),(52,40),(9,42) this gives left 9,
     * top 18, right 52 and bottom 42.
     */
    private static Rect convertVertexToRect(List<Vertex> poly, int width, int height, float resizingRatio) {
        if (poly == null) {
            Log.e(TAG, "cnvV2R/in==null");
            return null;
        }
        int left = 0;
        int top = 0;
        int canvasRight = width;
        int canvasBottom = height;

        // Left edge is the smaller x of vertices 0 and 3.
        if (poly.get(0).getX() != null) {
            left = poly.get(0).getX();
            if (poly.get(3).getX() != null && (left > poly.get(3).getX()))
                left = poly.get(3).getX();
        } else if (poly.get(3).getX() != null) {
            left = poly.get(3).getX();
        }
        // Top edge is the smaller y of vertices 0 and 1.
        if (poly.get(0).getY() != null) {
            top = poly.get(0).getY();
            if (poly.get(1).getY() != null && (top > poly.get(1).getY()))
                top = poly.get(1).getY();
        } else if (poly.get(1).getY() != null) {
            top = poly.get(1).getY();
        }
        // Right edge is the larger x of vertices 1 and 2.
        if (poly.get(1).getX() != null) {
            canvasRight = poly.get(1).getX();
            if (poly.get(2).getX() != null && (canvasRight < poly.get(2).getX()))
                canvasRight = poly.get(2).getX();
        } else if (poly.get(2).getX() != null) {
            canvasRight = poly.get(2).getX();
        }
        // Bottom edge is the larger y of vertices 2 and 3.
        if (poly.get(2).getY() != null) {
            canvasBottom = poly.get(2).getY();
            if (poly.get(3).getY() != null && (canvasBottom < poly.get(3).getY()))
                canvasBottom = poly.get(3).getY();
        } else if (poly.get(3).getY() != null) {
            canvasBottom = poly.get(3).getY();
        }

        // Adding 0.5 before the cast rounds non-negative values to the nearest integer. With ratio
        // 2.0, x=5 becomes 3 here but 2 in toPoints. With ratio 0.5 the earlier example becomes
        // Rect(18,36,104,84). The width and height fallbacks are divided by the ratio as well.
        return new Rect((int) ((left / resizingRatio) + 0.5f),
                (int) ((top / resizingRatio) + 0.5f),
                (int) ((canvasRight / resizingRatio) + 0.5f),
                (int) ((canvasBottom / resizingRatio) + 0.5f));
    }

    public static Point[] mergePoints(Point[] startPoly, Point[] endPoly) {
        return mergePoly(startPoly, endPoly);
    }

    /**
     * Get the poly(4 points) of merged word by using the poly of start and end word.
     *
     * @param startPoly The 4 points of the first word of any sequence of words
     * @param endPoly   The 4 points of the last word of any sequence of words
     * @return The 4 points of the merged word
     */
    private static Point[] mergePoly(Point[] startPoly, Point[] endPoly) {
        // works in case that poly consists of 4 points
        if (startPoly == null || endPoly == null) {
            Log.w(TAG, "Bounding poly cannot be found, because " +
                    "startPoly=" + Arrays.toString(startPoly) +
                    " endPoly=" + Arrays.toString(endPoly));
            return null;
        }

        // Takes the first and fourth points of the start polygon and the second and third of the
        // end polygon, so both arrays need at least four points. For start [a,b,c,d] and end
        // [e,f,g,h] the result is [a,f,g,d].
        return new Point[]{
                startPoly[0],
                endPoly[1],
                endPoly[2],
                startPoly[3]};
    }

    @Override
    public void parsing() {
        // When the parameters or listener are null, parsing stops here and the listener is not
        // told of any failure.
        ParserManager.ParserParam paramsContainer = mParamsContainer.get();
        if (paramsContainer == null) {
            Log.w(TAG, "skip_parsing_params==null");
            return;
        }

        OnParsingListener onParsingListener = mOnParsingListenerContainer.get();
        if (onParsingListener == null) {
            Log.w(TAG, "skip_parsing_listener==null");
            return;
        }

        Log.i(TAG, "parsing");

        Object objResponse = paramsContainer.getParsingData();

        // A null parsing data object also fails this instanceof check and is reported as 2001.
        if (!(objResponse instanceof BatchAnnotateImagesResponse)) {
            Log.w(TAG, "Parsing data instance is wrong");
            onParsingListener.onParsingFail(2001);
            return;
        }

        BatchAnnotateImagesResponse response = (BatchAnnotateImagesResponse) objResponse;

        // calls GoogleParsingTask::doInBackground
        new GoogleParsingTask(this, response).doRxExecute();
    }


    /**
     * Does the tree building in doInBackground, then passes the outcome through onResult and
     * onPostExecute to the parser's listener.
     */
    public static class GoogleParsingTask {

        /**
         * Each constant holds the text inserted after a symbol and whether that break ends a line;
         * NONE's substitution is null and is never inserted.
         */
        public enum LINE_END_TYPE {
            NONE(null, false),
            SPACE(" ", false),
            EOL_SURE_SPACE("\n", true),
            HYPHEN_VALUE("-", true);

            LINE_END_TYPE(String substitution, boolean endOfLine) {
                this.substitution = substitution;
                this.isLindEnd = endOfLine;
            }

            final String substitution;
            final boolean isLindEnd;

        }

        /**
         * Keys are Vision DetectedBreak type strings. Any type not listed here, or a missing
         * break, resolves to NONE in getLineEndType.
         */
        private static final HashMap<String, LINE_END_TYPE> sBreakTypeMap = new HashMap<String, LINE_END_TYPE>() {
            {
                put("EOL_SURE_SPACE", LINE_END_TYPE.EOL_SURE_SPACE);
                put("SPACE", LINE_END_TYPE.SPACE);
                put("HYPHEN", LINE_END_TYPE.HYPHEN_VALUE);
            }
        };

        private final GoogleParser googleParser;
        private final BatchAnnotateImagesResponse response;
        /**
         * Subscription created by doRxExecute and disposed in onResult after the result has been
         * delivered.
         */
        private Disposable mBackgroundTask;

        public GoogleParsingTask(@NonNull GoogleParser googleParser,
                                 @NonNull BatchAnnotateImagesResponse response) {
            this.googleParser = googleParser;
            this.response = response;
        }

        private List<Vertex> getBoundingVertex(BoundingPoly boundingPoly) {
            return boundingPoly != null ? boundingPoly.getVertices() : null;
        }

        /**
         * Uses only the first detected language and returns "" instead of null, so word, line and
         * block infos always receive a non-null code.
         */
        private String getLanguageCode(TextProperty textProperty) {
            final List<DetectedLanguage> detectedLanguages;
            final String language;

            if (textProperty != null &&
                    (detectedLanguages = textProperty.getDetectedLanguages()) != null &&
                    !detectedLanguages.isEmpty() && detectedLanguages.get(0) != null) {

                language = detectedLanguages.get(0).getLanguageCode();

            } else {
                language = null;
            }

            return language != null ? language : "";
        }

        private LINE_END_TYPE getLineEndType(@NonNull Symbol symbol) {
            final TextProperty textProperty = symbol.getProperty();
            final DetectedBreak detectedBreak;
            final String type;

            if (textProperty != null && (detectedBreak = textProperty.getDetectedBreak()) != null && (type = detectedBreak.getType()) != null) {
                return sBreakTypeMap.getOrDefault(type, LINE_END_TYPE.NONE);
            }

            return LINE_END_TYPE.NONE;
        }

        /**
         * Expects a non-empty list. Adds a newline CharInfo with no rect or polygon to the last
         * word's character list, unless that word's string already ends in a newline.
         */
        private void checkLineEndsWithEOL(ArrayList<OcrResult.WordInfo> words) {
            final int linesLastIndex = words.size() - 1;
            final OcrResult.WordInfo wordInfo = words.get(linesLastIndex);

            String wordInfoString = wordInfo.getString();

            if (!wordInfoString.endsWith(LINE_END_TYPE.EOL_SURE_SPACE.substitution)) {
                wordInfo.getCharInfo().add(new OcrResult.CharInfo(LINE_END_TYPE.EOL_SURE_SPACE.substitution, null, null));
            }
        }

        /**
         * Only the first AnnotateImageResponse is read. Every null return here ends in
         * onPostExecute(null) and failure code 2002.
         */
        private OcrResult doInBackground(Void... voids) {
            ParserManager.ParserParam paramsContainer = googleParser.mParamsContainer.get();
            if (paramsContainer == null) {
                Log.w(GoogleParser.getTag(), "skip_doInBackground_params==null");
                return null;
            }

            OnParsingListener onParsingListener = googleParser.mOnParsingListenerContainer.get();

            if (onParsingListener == null) {
                Log.w(GoogleParser.getTag(), "skip_doInBackground_listener==null");
                return null;
            }

            Log.v(GoogleParser.getTag(), "Start parsing");

            List<AnnotateImageResponse> annotateImageResponseList = response.getResponses();
            AnnotateImageResponse annotateImageResponse;
            TextAnnotation textAnnotation = null;

            if (annotateImageResponseList != null && !annotateImageResponseList.isEmpty()) {
                annotateImageResponse = annotateImageResponseList.get(0);
                if (annotateImageResponse != null) {
                    textAnnotation = annotateImageResponse.getFullTextAnnotation();
                } else {
                    Log.w(GoogleParser.getTag(), "List<AnnotateImageResponse>.get(0)==null");
                }
            } else {
                Log.w(GoogleParser.getTag(), "List<AnnotateImageResponse>==" +
                        Objects.toString(annotateImageResponseList, "annotateImageResponseList==null"));
            }

            if (textAnnotation == null) {
                Log.w(GoogleParser.getTag(), "parsing : TextAnnotation is null");
                return null;
            }

            List<Page> pages = textAnnotation.getPages();
            if (pages == null) {
                Log.w(GoogleParser.getTag(), "parsing : Pages is null");
                return null;
            }

            List<Paragraph> paragraphs;
            List<Word> words;
            List<Symbol> symbols;
            ArrayList<OcrResult.WordInfo> lineInfoWords;
            ArrayList<OcrResult.LineInfo> blockInfoLines;
            ArrayList<OcrResult.CharInfo> wordInfoChars;
            ArrayList<OcrResult.BlockInfo> pageInfoBlocks = new ArrayList<>();
            OcrResult.CharInfo mCharInfo;
            OcrResult.WordInfo mWordInfo;

            // Declared outside the loops. After a word's symbol loop it holds the flag of that
            // word's last symbol, and a word with no symbols keeps the previous word's value.
            boolean isEOL = false;

            for (Page pageProp : pages) {
                List<Block> blocks = pageProp.getBlocks();
                if (blocks == null) {
                    continue;
                }
                for (Block block : blocks) {
                    blockInfoLines = new ArrayList<>();
                    paragraphs = block.getParagraphs();

                    for (Paragraph paragraph : paragraphs) {
                        // A new word list starts for each paragraph, so lines never span two
                        // paragraphs.
                        lineInfoWords = new ArrayList<>();

                        words = paragraph.getWords();
                        for (Word word : words) {
                            wordInfoChars = new ArrayList<>();

                            symbols = word.getSymbols();
                            for (Symbol symbol : symbols) {
                                List<Vertex> vertices = getBoundingVertex(symbol.getBoundingBox());

                                Rect symbolRect = GoogleParser.toRect(vertices,
                                        paramsContainer.getWidth(),
                                        paramsContainer.getHeight(),
                                        paramsContainer.getResizeRatio());

                                Point[] symbolPoly = GoogleParser.toPoints(vertices, paramsContainer.getResizeRatio());

                                mCharInfo = new OcrResult.CharInfo(
                                        symbol.getText(),
                                        symbolRect,
                                        symbolPoly);

                                wordInfoChars.add(mCharInfo);

                                LINE_END_TYPE symbolBreakType = getLineEndType(symbol);

                                isEOL = symbolBreakType.isLindEnd;

                                // An EOL_SURE_SPACE break inserts a space rather than its "\n"
                                // substitution. A newline is added only by checkLineEndsWithEOL at
                                // the end of a paragraph. For symbols "o" (SPACE) and "d"
                                // (EOL_SURE_SPACE), the words become "o " and "d ".
                                if (symbolBreakType == LINE_END_TYPE.EOL_SURE_SPACE) {
                                    wordInfoChars.add(new OcrResult.CharInfo(LINE_END_TYPE.SPACE.substitution, null, null));

                                } else if (symbolBreakType != LINE_END_TYPE.NONE) {
                                    wordInfoChars.add(new OcrResult.CharInfo(symbolBreakType.substitution, null, null));

                                }
                            }

                            List<Vertex> vertices = getBoundingVertex(word.getBoundingBox());

                            Rect wordRect = GoogleParser.toRect(vertices,
                                            paramsContainer.getWidth(),
                                            paramsContainer.getHeight(),
                                            paramsContainer.getResizeRatio());

                            Point[] wordPoly = GoogleParser.toPoints(vertices, paramsContainer.getResizeRatio());

                            // A word without a usable polygon is dropped together with its
                            // characters, and it cannot close a line.
                            if (wordPoly != null) {
                                mWordInfo = new OcrResult.WordInfo(wordInfoChars,
                                        wordRect,
                                        wordPoly,
                                        getLanguageCode(word.getProperty()));
                                lineInfoWords.add(mWordInfo);

                                if (isEOL) {
                                    // Passing false means no newline is appended; a line closed
                                    // here ends with the inserted space or hyphen.
                                    OcrResult.LineInfo lineInfo = makeNewLineInfo(lineInfoWords, getLanguageCode(paragraph.getProperty()), false);
                                    blockInfoLines.add(lineInfo);

                                    lineInfoWords = new ArrayList<>();
                                }
                            }
                        }

                        // Words left after the last break form the paragraph's final line. For
                        // words "Hello"(SPACE), "world"(EOL_SURE_SPACE), "again"(no break),
                        // [Hello, world] was closed above, and [again] becomes a line whose last
                        // word gains a newline.
                        if (!lineInfoWords.isEmpty()) {
                            OcrResult.LineInfo lineInfo = makeNewLineInfo(lineInfoWords, getLanguageCode(paragraph.getProperty()), true);
                            blockInfoLines.add(lineInfo);
                        }
                    }

                    // Block geometry comes from the block's own bounding box; if toPoints returns
                    // null, the BlockInfo gets a null polygon.
                    List<Vertex> vertices = getBoundingVertex(block.getBoundingBox());

                    Rect rect = GoogleParser.toRect(vertices,
                            paramsContainer.getWidth(),
                            paramsContainer.getHeight(),
                            paramsContainer.getResizeRatio());

                    Point[] poly = GoogleParser.toPoints(vertices, paramsContainer.getResizeRatio());

                    OcrResult.BlockInfo blockInfo = new OcrResult.BlockInfo(blockInfoLines,
                            rect,
                            poly,
                            getLanguageCode(block.getProperty()));

                    pageInfoBlocks.add(blockInfo);
                }
            }

            return new OcrResult(pageInfoBlocks);
        }

        /** Runs the task's background work, as its own subscription does. */
        static Object runBackgroundTask(GoogleParsingTask task) {
            return task.doInBackgroundOrEmpty();
        }

        /**
         * onResult treats the placeholder as a non-OcrResult, so an empty parse reaches the
         * listener as failure 2002 rather than through the error path.
         */
        private Object doInBackgroundOrEmpty() {
            Object ret = doInBackground();

            // a null result is replaced by an empty placeholder so the stream still emits
            if (ret == null) {
                ret = NullValue.instance();
            }

            return ret;
        }

        /** Hands a background result to the task, as its own subscription does. */
        static void handleResult(GoogleParsingTask task, Object result) {
            task.onResult(result);
        }

        /**
         * Accepts any object. Only an OcrResult counts as success, and the NullValue placeholder
         * or null maps to failure.
         */
        private void onResult(Object object) {
            if (object instanceof OcrResult) {
                onPostExecute((OcrResult) object);
            } else {
                onPostExecute(null);
            }

            // The field is null when this runs through handleResult without doRxExecute, or before
            // subscribe has returned and assigned it.
            if (mBackgroundTask != null) {
                mBackgroundTask.dispose();
            }
        }

        public static void logError(Throwable th) {
            log(th);
        }

        /**
         * String.valueOf makes a null message log as "null" instead of throwing.
         */
        private static void log(Throwable object) {
            Log.e(GoogleParser.getTag(), String.valueOf(object.getMessage()));
        }

        /**
         * Words must be non-empty. The line rect is the union of all word rects, so word rects
         * (0,0,10,5) and (12,1,30,6) give (0,0,30,6). The polygon is taken from the first and last
         * words only.
         */
        private OcrResult.LineInfo makeNewLineInfo(ArrayList<OcrResult.WordInfo> words, String langCode, boolean eolSureSpace) {
            if (eolSureSpace) {
                checkLineEndsWithEOL(words);
            }

            int wordsLastIndex = words.size() - 1;
            int wordsFirstIndex = 0;

            // Copies the first rect so that union does not change the first word's own rect.
            Rect mergedRect = new Rect(words.get(wordsFirstIndex).getRect());

            for (int index = 1; index <= wordsLastIndex; ++index) {
                Rect wordRect = words.get(index).getRect();
                mergedRect.union(wordRect);
            }

            // Uses the first word's left corners and the last word's right corners.
            Point[] mergedPoly = GoogleParser.mergePoints(words.get(wordsFirstIndex).getPoly(),
                    words.get(wordsLastIndex).getPoly());

            return new OcrResult.LineInfo(words,
                    mergedRect,
                    mergedPoly,
                    langCode);
        }

        /**
         * Reads the listener again because it can be gone by the time the background work
         * finishes; in that case the result is dropped silently.
         */
        private void onPostExecute(OcrResult responseOCR) {
            OnParsingListener onParsingListener = googleParser.mOnParsingListenerContainer.get();

            if (onParsingListener == null) {
                Log.w(GoogleParser.getTag(), "skip_onPostExecute_listener==null");
                return;
            }

            Log.v(GoogleParser.getTag(), "End parsing");

            if (responseOCR == null) {
                onParsingListener.onParsingFail(2002);
            } else {
                // Attaches the original Vision response to the result before handing it to the
                // listener.
                responseOCR.setParsingData(response);
                onParsingListener.onParsingSuccess(responseOCR);
            }
        }

        /**
         * Stores the subscription so that onResult can dispose it.
         */
        public void doRxExecute() {

            // doInBackgroundOrEmpty runs first and its outcome is handed to onResult. Errors are
            // logged and then reported to the listener as a failure through onResult.
            mBackgroundTask = io.reactivex.Observable.fromCallable(this::doInBackgroundOrEmpty)
                    .subscribeOn(MainThreadScheduler.SCHEDULER)
                    .observeOn(MainScheduler.getScheduler())
                    .subscribe(this::onResult, error -> {
                        // An exception thrown during parsing is logged and then reported as
                        // failure 2002 through the same onResult path as an empty result.
                        log(error);
                        onResult(null);
                    });
        }

    }
}
