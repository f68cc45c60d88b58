/*
 * Converts a Baidu OCR response into an OcrResult with one block, one line per non-null recognised
 * entry, words split at spaces, and a box for each character. parsing checks that the parameters,
 * listener and data are present, then hands the contents to a BaiduParsingTask. Its doRxExecute
 * runs doInBackground on an RxJava io thread and reports to the listener on the main thread. For
 * each entry, processSpace splits the text into pieces and inserts space entries into the list
 * returned by getCharacterResults. Each character box is rotated about its own center by the slope
 * of the entry's minimum vertexes, then divided by the resize ratio. Line boxes are only divided,
 * and the block box is the union of the line rectangles.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.ocr.sdk.model.Location;
import com.samsung.android.visionintelligence.lens.text.baidu.FinegrainedVertexesLocation;
import com.samsung.android.visionintelligence.lens.text.baidu.Word;
import com.samsung.android.visionintelligence.lens.text.data.OcrResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import reactive.NullValue;

public class BaiduParser extends AbsParser {
    private static final String TAG = BaiduParser.class.getSimpleName();

    private static final char SPACE_CHAR = ' ';
    private static final String SPACE_STR = " ";

    public BaiduParser(ParserManager.ParserParam param) {
        super(param);
        Log.d(TAG, "Construct");
    }

    /**
     * Rotates to about center by radian. The polar angle is atan of the slope plus radian, and the
     * signed distance len is the vertical offset divided by the sine of the slope angle, so points
     * on either side of center keep their side. Multiplying by 1.0 makes the slope a double, so dx
     * = 0 with a nonzero dy gives an infinite slope and π/2 instead of an integer division error.
     * Example: center (10,10), to (6,8), radian 0 gives atan(0.5) ≈ 0.4636, len ≈ 4.472, x ≈ 10 −
     * 4.472·0.894 = 6 and y ≈ 10 − 4.472·0.447 = 8.
     */
    private static Point rotated(Point to, float radian, Point center) {
        Log.d(TAG, "rotated center:" + center);
        double angle = Math.atan((to.y - center.y) * 1.0 / (to.x - center.x))
                + radian;
        double len = (center.y - to.y) / Math.sin(Math.atan((to.y - center.y)
                * 1.0 / (to.x - center.x)));
        int x = (int) (center.x - len * Math.cos(angle));
        int y = (int) (center.y - len * Math.sin(angle));
        Point point = new Point(x, y);
        return point;
    }

    /**
     * Reads the first four vertexes, so the list needs at least four entries, and divides each
     * coordinate by ratio with no rotation. It rounds by adding 0.5 before truncating: x = 201 at
     * ratio 2 becomes (int)(100.5 + 0.5) = 101.
     */
    private static Point[] convertToPoly(
            List<FinegrainedVertexesLocation> finegrainedVertexesLocations,
            float ratio) {
        Log.d(TAG, "convertRectToPoly");
        Point[] points = new Point[4];
        for (int i = 0; i < points.length; i++) {
            points[i] = new Point();
            points[i].x = finegrainedVertexesLocations.get(i).getX();
            points[i].y = finegrainedVertexesLocations.get(i).getY();
        }
        Log.d(TAG, "before resize points: " + points[0] + ", " + points[1]
                + ", " + points[2] + ", " + points[3]);
        for (int i = 0; i < points.length; i++) {
            int x = points[i].x;
            int y = points[i].y;
            x = (int) (x / ratio + 0.5f);
            y = (int) (y / ratio + 0.5f);
            points[i].set(x, y);
        }
        Log.d(TAG, "after resize points: " + points[0] + ", " + points[1]
                + ", " + points[2] + ", " + points[3]);
        return points;
    }

    /**
     * Applies the same scaling as the list overload, but first rotates each of the first four
     * srcPoints about rotatePoint. rotated returns new Point objects, so srcPoints itself is not
     * modified.
     */
    private static Point[] convertToPoly(Point[] srcPoints, float radian,
            Point rotatePoint, float ratio) {
        Log.d(TAG, "convertRectToPoly");
        Point[] points = new Point[4];
        for (int i = 0; i < points.length; i++) {
            points[i] = rotated(srcPoints[i], radian, rotatePoint);
        }
        Log.d(TAG, "before rotate points: " + points[0] + ", " + points[1]
                + ", " + points[2] + ", " + points[3]);
        for (int i = 0; i < points.length; i++) {
            int x = points[i].x;
            int y = points[i].y;
            x = (int) (x / ratio + 0.5f);
            y = (int) (y / ratio + 0.5f);
            points[i].set(x, y);
        }
        Log.d(TAG, "after resize points: " + points[0] + ", " + points[1]
                + ", " + points[2] + ", " + points[3]);
        return points;
    }

    // Splits the text at spaces and inserts a space entry into the character results between words.
    private static ArrayList<String> processSpace(Word word) {
        // Walks the text with i and the character results with j in step. A non-space advances i
        // by the length of result j's text, so a result holding several chars consumes that many
        // text chars.
        ArrayList<String> wordsList = new ArrayList<>();
        char[] words = word.getWords().toCharArray();
        StringBuilder temp = new StringBuilder();
        int i = 0;
        int j = 0;

        Log.d(TAG, "words " + word.getWords());
        while (i < words.length) {
            // Stops once every character result has been consumed; any text chars left after that
            // point produce no output.
            if (j == word.getCharacterResults().size()) {
                break;
            }
            if (words[i] == SPACE_CHAR) {
                // Drops leading and trailing spaces, and a space whose temp is still empty (such
                // as the second of two spaces). At every split the piece is therefore non-empty.
                if (i <= 0 || i >= words.length - 1 || temp.length() == 0) {
                    i++;
                    continue;
                }
                // The piece keeps its trailing space, so its length equals the summed lengths of
                // its results plus the inserted space; doInBackground compares against this length
                // to find word ends.
                wordsList.add(temp.toString() + SPACE_STR);

                temp = new StringBuilder();

                List<Word.Char> charResults = word.getCharacterResults();
                Word.Char space = new Word.Char();
                space.setCharacter(SPACE_STR);
                Location spaceLocation = new Location();

                // Here j is at least 1 because temp is non-empty, and j is below the list size
                // because of the check at the loop top, so both neighbours exist.
                Location preLoc = word.getCharacterResults().get(j - 1)
                        .getLocation();

                spaceLocation.setLeft(preLoc.getLeft() + preLoc.getWidth());
                spaceLocation.setTop(preLoc.getTop());

                Location nextLoc = word.getCharacterResults().get(j)
                        .getLocation();

                // The space box fills the gap from the previous result's right edge to the next
                // result's left edge. Its top comes from the previous result and its height from
                // the next; overlapping neighbours give a negative width.
                int width = nextLoc.getLeft()
                        - (preLoc.getLeft() + preLoc.getWidth());
                spaceLocation.setHeight(nextLoc.getHeight());
                spaceLocation.setWidth(width);

                space.setLocation(spaceLocation);
                // The space is inserted at j in the list returned by getCharacterResults. j then
                // moves past it, so the next non-space reads the following character.
                charResults.add(j, space);
                j++;
                i++;
            } else {
                temp.append(word.getCharacterResults().get(j).getCharacter());
                i += word.getCharacterResults().get(j).getCharacter().length();
                j++;
            }
        }
        // The last piece has no trailing space. For text "ab cd" with results a, b, c, d, the
        // method returns ["ab ", "cd"] and a space entry sits at index 2.
        wordsList.add(temp.toString());
        Log.d(TAG, "wordsList:" + wordsList);
        return wordsList;
    }

    @Override
    public void parsing() {
        // Parameters and listener come from containers that can yield null; if either is missing,
        // parsing ends without any callback.
        ParserManager.ParserParam param = mParamsContainer.get();
        if (param == null) {
            Log.w(TAG, "skip_parsing_params==null");
            return;
        }

        OnParsingListener listener = mOnParsingListenerContainer.get();
        if (listener == null) {
            Log.w(TAG, "skip_parsing_listener==null");
            return;
        }

        Log.i(TAG, "parsing");
        Object parsingData = param.getParsingData();
        // Only BaiduOcrContents can be parsed; anything else, including null, is reported as
        // failure 2001 and no task starts.
        if (!(parsingData instanceof BaiduRecognizer.BaiduOcrContents)) {
            Log.w(TAG, "Parsing data instance is wrong");
            listener.onParsingFail(2001);
            return;
        }
        // Parsing continues asynchronously, so this method returns before the listener is called.
        BaiduParsingTask task = new BaiduParsingTask(this,
                (BaiduRecognizer.BaiduOcrContents) parsingData);
        task.doRxExecute();
    }

    /**
     * Runs one parse off the main thread and reports its result. It keeps the parser so it can
     * re-read the parameter and listener containers at run time.
     */
    private static class BaiduParsingTask {
        private final BaiduParser parser;
        private final BaiduRecognizer.BaiduOcrContents mOcrContents;
        /**
         * Subscription created by doRxExecute; it is disposed once a value has been delivered.
         */
        private Disposable mBackgroundTask;

        BaiduParsingTask(@NonNull BaiduParser parser,
                @NonNull BaiduRecognizer.BaiduOcrContents ocrContents) {
            this.parser = parser;
            mOcrContents = ocrContents;
        }

        /**
         * Builds the OcrResult, or returns null when the parameters or listener are gone or there
         * are no words. onPostExecute turns null into failure 2002 if a listener is present at
         * that time.
         */
        private OcrResult doInBackground(Void... args) {

            ParserManager.ParserParam param = parser.mParamsContainer.get();
            if (param == null) {
                Log.w(TAG, "skip_doInBackground_params==null");
                return null;
            }

            OnParsingListener listener = parser.mOnParsingListenerContainer
                    .get();

            if (listener == null) {
                Log.w(TAG, "skip_doInBackground_listener==null");
                return null;
            }

            ArrayList<OcrResult.BlockInfo> blocks = new ArrayList<>();
            ArrayList<OcrResult.LineInfo> lines = new ArrayList<>();
            Rect blockRect = new Rect();
            int charindex;
            List<Word> wordsResult = mOcrContents.ocr.words_result;
            if (wordsResult == null || wordsResult.size() <= 0) {
                Log.w(TAG, "words is null");
                return null;
            }
            for (Word word : mOcrContents.ocr.words_result) {
                if (word == null) {
                    continue;
                }
                // charindex restarts for each entry and carries over between that entry's pieces,
                // so each piece begins at the first character the previous piece did not take.
                charindex = 0;
                ArrayList<String> words = processSpace(word);
                ArrayList<OcrResult.WordInfo> wordInfos = new ArrayList<>();

                // The angle comes from the first two minimum vertexes. With vertex 0 at (0,0) and
                // vertex 1 at (100,10): oldY = −10, oldX = −100 and radian = atan(0.1) ≈ 0.0997.
                // Every character box of this entry is rotated by that angle.
                List<FinegrainedVertexesLocation> minFineglocations = word
                        .getMin_finegrained_vertexes_location();
                float oldY = minFineglocations.get(0).getY()
                        - minFineglocations.get(1).getY();
                float oldX = minFineglocations.get(0).getX()
                        - minFineglocations.get(1).getX();
                double radian = Math.atan(oldY * 1.f / oldX);
                // Declared outside the piece loop so that the newline marker after the loop goes
                // to the last list built.
                ArrayList<OcrResult.CharInfo> charInfos = null;
                for (int j = 0; j < words.size(); j++) {
                    // curWordPos counts the text chars this piece has consumed and is matched
                    // against the piece length to find where the piece ends.
                    int curWordPos = 0;
                    charInfos = new ArrayList<>();
                    for (; charindex < word.getCharacterResults()
                            .size(); charindex++) {
                        Word.Char c = word.getCharacterResults().get(charindex);
                        String character = c.getCharacter();
                        curWordPos += character.length();
                        Location location = c.getLocation();

                        // The Baidu location is an axis-aligned box. Its corners are listed as
                        // top-left, top-right, bottom-right, bottom-left, the order later code
                        // reads as poly indexes 0 to 3.
                        Point[] realpoints = new Point[4];
                        for (int i = 0; i < realpoints.length; i++) {
                            realpoints[i] = new Point();
                        }
                        realpoints[0].x = location.getLeft();
                        realpoints[0].y = location.getTop();
                        realpoints[1].x = location.getLeft()
                                + location.getWidth();
                        realpoints[1].y = location.getTop();
                        realpoints[2].x = location.getLeft()
                                + location.getWidth();
                        realpoints[2].y = location.getTop()
                                + location.getHeight();
                        realpoints[3].x = location.getLeft();
                        realpoints[3].y = location.getTop()
                                + location.getHeight();

                        // Rotation is about the box center, computed with integer halves: a box
                        // from (10,20) to (31,40) has center (20,30).
                        Point rotatePoint = new Point(
                                (realpoints[2].x - realpoints[0].x) / 2
                                        + realpoints[0].x,
                                (realpoints[2].y - realpoints[0].y) / 2
                                        + realpoints[0].y);

                        Point[] points = convertToPoly(realpoints,
                                (float) radian, rotatePoint,
                                param.getResizeRatio());
                        // The rect takes rotated corners 0 and 2 as its top-left and bottom-right;
                        // the exact rotated outline is kept in points.
                        Rect rect = new Rect(points[0].x, points[0].y,
                                points[2].x, points[2].y);
                        OcrResult.CharInfo ci = new OcrResult.CharInfo(character, rect,
                                points);
                        charInfos.add(ci);
                        // A piece ends when its summed character lengths reach the piece length.
                        // charindex is incremented by hand because break skips the loop increment,
                        // so the next piece starts at the following character.
                        if (curWordPos == words.get(j).length()) {
                            charindex++;
                            break;
                        }
                    }
                    // No characters were left for this piece, so the remaining pieces are skipped
                    // and no empty WordInfo is added.
                    if (charInfos.size() == 0) {
                        break;
                    }
                    // The word outline joins the left edge of its first character (corners 0 and
                    // 3) with the right edge of its last character (corners 1 and 2).
                    Point[] realpoints = new Point[4];
                    for (int i = 0; i < realpoints.length; i++) {
                        realpoints[i] = new Point();
                    }

                    Point[] charInfoFirstPoly = charInfos.get(0).getPoly();
                    Point[] charInfoLastPoly = charInfos
                            .get(charInfos.size() - 1).getPoly();

                    realpoints[0].x = charInfoFirstPoly[0].x;
                    realpoints[0].y = charInfoFirstPoly[0].y;
                    realpoints[1].x = charInfoLastPoly[1].x;
                    realpoints[1].y = charInfoLastPoly[1].y;
                    realpoints[2].x = charInfoLastPoly[2].x;
                    realpoints[2].y = charInfoLastPoly[2].y;
                    realpoints[3].x = charInfoFirstPoly[3].x;
                    realpoints[3].y = charInfoFirstPoly[3].y;
                    Rect rect = new Rect(realpoints[0].x, realpoints[0].y,
                            realpoints[2].x, realpoints[2].y);
                    wordInfos.add(new OcrResult.WordInfo(charInfos, rect,
                            realpoints, mOcrContents.langCode));
                }
                // Line geometry uses the minimum vertexes directly, divided by the resize ratio
                // but not rotated; the list needs at least four entries.
                Point[] points = convertToPoly(
                        word.getMin_finegrained_vertexes_location(),
                        param.getResizeRatio());
                Rect rect = new Rect(points[0].x, points[0].y, points[2].x,
                        points[2].y);
                lines.add(new OcrResult.LineInfo(wordInfos, rect, points,
                        mOcrContents.langCode));
                // A newline CharInfo with no rect or poly marks the end of the line and is
                // appended to the char list built last for this entry.
                if (charInfos != null) {
                    charInfos.add(new OcrResult.CharInfo("\n", null, null));
                }
                // Android's Rect.union replaces an empty rect outright and ignores an empty
                // argument, so the zero-initialised blockRect does not stretch the block toward
                // (0,0).
                blockRect.union(rect);
            }

            // The block outline is the axis-aligned box of blockRect; exactly one block is built,
            // and it holds every line.
            Point[] points = new Point[4];
            for (int i = 0; i < points.length; i++) {
                points[i] = new Point();
            }
            points[0].x = blockRect.left;
            points[0].y = blockRect.top;
            points[1].x = blockRect.left + blockRect.width();
            points[1].y = blockRect.top;
            points[2].x = blockRect.left + blockRect.width();
            points[2].y = blockRect.top + blockRect.height();
            points[3].x = blockRect.left;
            points[3].y = blockRect.top + blockRect.height();
            blocks.add(new OcrResult.BlockInfo(lines, blockRect, points,
                    mOcrContents.langCode));
            StringBuilder sb = new StringBuilder();
            blocks.forEach(blockInfo -> {
                sb.append(blockInfo.toString());
                sb.append("[BLOCK_END]");
            });
            Log.d(TAG, "blockInfos: " + sb.toString());
            return new OcrResult(blocks);
        }

        /**
         * Runs on the main thread. It re-reads the listener, which may have gone while parsing
         * ran; in that case the result is dropped.
         */
        private void onPostExecute(OcrResult result) {
            OnParsingListener listener = parser.mOnParsingListenerContainer
                    .get();
            if (listener == null) {
                Log.w(TAG, "skip_onPostExecute_listener==null");
                return;
            }
            Log.v(TAG, "End parsing");
            if (result == null) {
                listener.onParsingFail(2002);
            } else {
                listener.onParsingSuccess(result);
            }
        }

        /**
         * Runs doInBackground on an RxJava io thread and delivers through observeOn, so
         * onPostExecute and every listener callback run on the Android main thread.
         */
        public void doRxExecute() {
            // The placeholder for a null result fails the instanceof test below, so onPostExecute
            // reports 2002. After delivery the subscription disposes itself, and an error is
            // logged and also reported as 2002.
            mBackgroundTask = Observable
                    .fromCallable(() -> {
                        OcrResult result = doInBackground();
                        // a non-null placeholder stands in for a missing result
                        return (result == null) ? NullValue.instance() : result;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(value -> {
                                onPostExecute(
                                        value instanceof OcrResult
                                                ? (OcrResult) value : null);
                                if (mBackgroundTask != null) {
                                    mBackgroundTask.dispose();
                                }
                            },
                            error -> {
                                onPostExecute(null);
                                Log.e(TAG, String.valueOf(error.getMessage()));
                            });
        }
    }
}
