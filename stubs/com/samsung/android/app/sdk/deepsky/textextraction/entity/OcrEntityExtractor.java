// Stand-in for the Deep Sky text extraction SDK's entity extractor: lays the recognised words out as text (words
// split by spaces, lines by newlines, blocks by blank lines), asks the platform TextClassifier for links of the wanted
// types, and turns each link back into the words it covers: one box, polygon and underline per line, the words
// labelled with the entity's index.
package com.samsung.android.app.sdk.deepsky.textextraction.entity;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.view.textclassifier.TextLinks;

import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger;
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OcrEntityExtractor {
    private static final String TAG = "OcrEntityExtractor";
    private static final String EXTRA_KEY_LANGUAGE_TAG = "languageTags";

    private final Context context;

    public OcrEntityExtractor(Context context) {
        this.context = context;
    }

    public EntityExtractionResult extractEntity(OcrResult ocrResult, List<EntityType> entityTypes, Rect validRect) {
        List<EntityItem> items = new ArrayList<>();
        if (ocrResult == null || ocrResult.getBlockInfoList().isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return new EntityExtractionResult(items, "");
        }
        // The text and, for every char of it, the word it belongs to (null for separators) and that word's line.
        StringBuilder text = new StringBuilder();
        List<OcrResult.WordInfo> words = new ArrayList<>();
        List<OcrResult.LineInfo> lines = new ArrayList<>();
        for (OcrResult.BlockInfo block : ocrResult.getBlockInfoList()) {
            if (text.length() > 0) {
                append(text, words, lines, "\n\n", null, null);
            }
            boolean firstLine = true;
            for (OcrResult.LineInfo line : block.getLineInfo()) {
                if (!firstLine) {
                    append(text, words, lines, "\n", null, null);
                }
                firstLine = false;
                boolean firstWord = true;
                for (OcrResult.WordInfo word : line.getWordInfo()) {
                    if (!firstWord) {
                        append(text, words, lines, " ", null, null);
                    }
                    firstWord = false;
                    word.setLabel(-1);
                    append(text, words, lines, word.getString(), word, line);
                }
            }
        }
        if (text.toString().trim().isEmpty()) {
            return new EntityExtractionResult(items, "");
        }
        Set<String> typeIds = new HashSet<>();
        for (EntityType type : entityTypes) {
            typeIds.add(type.getTypeId());
        }
        TextClassificationManager manager = context.getSystemService(TextClassificationManager.class);
        if (manager == null) {
            return new EntityExtractionResult(items, "");
        }
        TextLinks links = manager.getTextClassifier().generateLinks(new TextLinks.Request.Builder(text)
                .setEntityConfig(TextClassifier.EntityConfig.createWithExplicitEntityList(new ArrayList<>(typeIds)))
                .build());
        String languageTags = links.getExtras() != null ? links.getExtras().getString(EXTRA_KEY_LANGUAGE_TAG, "") : "";
        int label = 0;
        for (TextLinks.TextLink link : links.getLinks()) {
            if (link.getEntityCount() == 0) {
                continue;
            }
            String typeId = link.getEntity(0);
            EntityType type = EntityType.toEntityType(typeId);
            if (type == EntityType.UNKNOWN || !entityTypes.contains(type)) {
                continue;
            }
            // The words of the link, grouped by line in reading order.
            Map<OcrResult.LineInfo, List<OcrResult.WordInfo>> byLine = new LinkedHashMap<>();
            for (int i = Math.max(0, link.getStart()); i < Math.min(link.getEnd(), words.size()); i++) {
                OcrResult.WordInfo word = words.get(i);
                if (word == null) {
                    continue;
                }
                List<OcrResult.WordInfo> lineWords = byLine.computeIfAbsent(lines.get(i), l -> new ArrayList<>());
                if (!lineWords.contains(word)) {
                    lineWords.add(word);
                }
            }
            if (byLine.isEmpty()) {
                continue;
            }
            List<Rect> rects = new ArrayList<>();
            List<Point[]> polys = new ArrayList<>();
            List<OcrResult.UnderlineInfo> underlines = new ArrayList<>();
            for (List<OcrResult.WordInfo> lineWords : byLine.values()) {
                Rect rect = new Rect();
                for (OcrResult.WordInfo word : lineWords) {
                    if (word.getRect() != null) {
                        rect.union(word.getRect());
                    }
                    word.setLabel(label);
                }
                Point[] first = lineWords.get(0).getPoly();
                Point[] last = lineWords.get(lineWords.size() - 1).getPoly();
                Point[] poly = first != null && last != null && first.length >= 4 && last.length >= 4
                        ? new Point[]{new Point(first[0]), new Point(last[1]), new Point(last[2]), new Point(first[3])}
                        : new Point[]{new Point(rect.left, rect.top), new Point(rect.right, rect.top),
                                new Point(rect.right, rect.bottom), new Point(rect.left, rect.bottom)};
                rects.add(rect);
                polys.add(poly);
                underlines.add(new OcrResult.UnderlineInfo(new PointF(poly[3]), new PointF(poly[2])));
            }
            String entityText = text.substring(link.getStart(), link.getEnd());
            items.add(new EntityItem(type, entityText, rects, polys, underlines, label, score(rects, validRect),
                    actionsOf(type)));
            label++;
        }
        LibLogger.i(TAG, "extractEntity, links: " + links.getLinks().size() + ", items: " + items.size());
        return new EntityExtractionResult(items, languageTags);
    }

    private static void append(StringBuilder text, List<OcrResult.WordInfo> words, List<OcrResult.LineInfo> lines,
            String s, OcrResult.WordInfo word, OcrResult.LineInfo line) {
        text.append(s);
        for (int i = 0; i < s.length(); i++) {
            words.add(word);
            lines.add(line);
        }
    }

    /** The share of the entity's area that lies inside the valid region (1 when there is none). */
    private static float score(List<Rect> rects, Rect validRect) {
        if (validRect == null || validRect.isEmpty()) {
            return 1f;
        }
        long area = 0, inside = 0;
        for (Rect rect : rects) {
            area += (long) rect.width() * rect.height();
            Rect r = new Rect(rect);
            if (r.intersect(validRect)) {
                inside += (long) r.width() * r.height();
            }
        }
        return area <= 0 ? 1f : (float) inside / area;
    }

    private static List<String> actionsOf(EntityType type) {
        switch (type) {
            case PHONE:
                return Arrays.asList("call", "message", "add_contact");
            case EMAIL:
                return Arrays.asList("email", "add_contact");
            case URL:
                return Collections.singletonList("open_url");
            case ADDRESS:
                return Collections.singletonList("open_map");
            case DATE:
            case DATE_TIME:
                return Collections.singletonList("add_event");
            default:
                return Collections.emptyList();
        }
    }
}
