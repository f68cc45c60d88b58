// Stand-in for the Deep Sky text extraction SDK's text selection helper: lays the words of a TextData over the
// picture as the host view shows it (bitmapRect), selects words by touch (a press picks the word under the finger,
// a drag extends the selection in reading order) or all at once, and draws the dim, the selected words and the
// entity underlines. Once words are selected by touch it shows the floating text menu (Copy, Select all, Share)
// over them; a tap on an underlined entity selects the whole entity and the menu leads with its action (Call, Email,
// Website), which starts the matching intent. The host view only hands itself over in init().
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.app.sdk.deepsky.textextraction.R$string;
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData;
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult;
import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData;

import java.util.ArrayList;
import java.util.List;

public class TextExtractionDrawHelper {
    /** Told how an image translation ended: 0 done, 2 language not supported, -1 failed. */
    public interface ImageTranslationResultCallback {
        void onResult(int resultCode);
    }

    private final Context context;
    private final Paint dimPaint = new Paint();
    private final Paint selectPaint = new Paint();
    private final Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OcrData.WordInfo> words = new ArrayList<>();
    private View host;
    private Bitmap bitmap;
    private final RectF bitmapRect = new RectF();
    private TextData textData;
    private boolean dimEnabled;
    private boolean underlineVisible;
    private float scaleFactor = 1f;
    private int translationState;
    private int scaleState;
    private int anchor = -1;
    private int selectionStart = -1;
    private int selectionEnd = -1;
    private ActionMode actionMode;

    public TextExtractionDrawHelper(Context context) {
        this.context = context;
        dimPaint.setColor(Color.argb(0x66, 0, 0, 0));
        selectPaint.setColor(Color.argb(0x66, 0x38, 0x7a, 0xf5));
        underlinePaint.setColor(Color.rgb(0x38, 0x7a, 0xf5));
        underlinePaint.setStrokeWidth(4f);
    }

    public void init(View host) {
        this.host = host;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBitmapRect(RectF rect) {
        bitmapRect.set(rect);
    }

    public void setTextData(TextData textData) {
        this.textData = textData;
        words.clear();
        if (textData != null && textData.getOcrData() != null) {
            for (OcrData.BlockInfo block : textData.getOcrData().getBlockList()) {
                for (OcrData.LineInfo line : block.getLineList()) {
                    words.addAll(line.getWordList());
                }
            }
        }
        clearAllSelection();
    }

    public void setDimEnabled(boolean enabled) {
        dimEnabled = enabled;
        invalidate();
    }

    public void setUnderlineVisible(boolean visible) {
        underlineVisible = visible;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setOnTranslationState(int state) {
        translationState = state;
    }

    public void setOnScaleState(int state) {
        scaleState = state;
    }

    public void updateTextSelection(RectF rect) {
        bitmapRect.set(rect);
        invalidate();
    }

    public boolean isTextSelected() {
        return selectionStart >= 0 && selectionEnd >= selectionStart;
    }

    public void clearAllSelection() {
        anchor = selectionStart = selectionEnd = -1;
        if (actionMode != null) {
            actionMode.finish();
        }
        invalidate();
    }

    public void selectAll() {
        if (!words.isEmpty()) {
            anchor = selectionStart = 0;
            selectionEnd = words.size() - 1;
        }
        invalidate();
    }

    /** Starts a selection on the first word, as the select button does. */
    public void startTextSelectionByButton() {
        if (!words.isEmpty()) {
            anchor = selectionStart = selectionEnd = 0;
        }
        invalidate();
    }

    /** Selects the word at (x, y) of the view; with wholeLine the whole line that word is on. */
    public void startTextSelectionWithCoordinate(float x, float y, boolean wholeLine) {
        int index = wordAt(x, y);
        if (index < 0) {
            clearAllSelection();
            return;
        }
        anchor = selectionStart = selectionEnd = index;
        OcrResult.EntityInfo entity = wholeLine ? null : entityAt(words.get(index).getRect());
        for (int i = 0; entity != null && i < words.size(); i++) {
            if (entityAt(words.get(i).getRect()) == entity) {
                selectionStart = Math.min(selectionStart, i);
                selectionEnd = Math.max(selectionEnd, i);
            }
        }
        if (wholeLine && textData != null) {
            for (OcrData.BlockInfo block : textData.getOcrData().getBlockList()) {
                for (OcrData.LineInfo line : block.getLineList()) {
                    if (line.getWordList().contains(words.get(index))) {
                        selectionStart = words.indexOf(line.getWordList().get(0));
                        selectionEnd = words.indexOf(line.getWordList().get(line.getWordList().size() - 1));
                    }
                }
            }
        }
        invalidate();
        showMenu();
    }

    /** A drag over the words extends the selection from where it started; true while it is being moved. */
    public boolean handleTouchEvent(MotionEvent event) {
        if (!isTextSelected() || anchor < 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int index = wordAt(event.getX(), event.getY());
                if (index >= 0) {
                    selectionStart = Math.min(anchor, index);
                    selectionEnd = Math.max(anchor, index);
                    invalidate();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showMenu();
                return false;
            default:
                return wordAt(event.getX(), event.getY()) >= 0;
        }
    }

    /** The selected words, spaced as in the text. */
    public String getSelectedText() {
        if (!isTextSelected()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = selectionStart; i <= selectionEnd; i++) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(words.get(i).getText());
        }
        return sb.toString();
    }

    /** The floating text menu over the selected words, as text views show it. */
    private void showMenu() {
        if (actionMode != null) {
            actionMode.invalidateContentRect();
            return;
        }
        if (host == null || !isTextSelected()) {
            return;
        }
        actionMode = host.startActionMode(new ActionMode.Callback2() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                OcrResult.EntityInfo entity = selectedEntity();
                if (entity != null) {
                    String type = entity.getType();
                    menu.add(Menu.NONE, R$string.entity_capsule_title_website, 0, "phone".equals(type)
                            ? R$string.entity_capsule_title_call : "email".equals(type)
                            ? R$string.entity_capsule_title_email : R$string.entity_capsule_title_website);
                }
                menu.add(Menu.NONE, R$string.copy, 1, R$string.copy);
                menu.add(Menu.NONE, R$string.selectAll, 2, R$string.selectAll);
                menu.add(Menu.NONE, R$string.share, 3, R$string.share);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                menu.findItem(R$string.selectAll).setVisible(selectionStart > 0 || selectionEnd < words.size() - 1);
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                String text = getSelectedText();
                if (item.getItemId() == R$string.selectAll) {
                    selectAll();
                    mode.invalidate();
                    mode.invalidateContentRect();
                    return true;
                }
                if (item.getItemId() == R$string.entity_capsule_title_website) {
                    context.startActivity(entityIntent(selectedEntity()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (item.getItemId() == R$string.copy) {
                    ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                            .setPrimaryClip(ClipData.newPlainText(null, text));
                } else if (item.getItemId() == R$string.share) {
                    Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
                    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                clearAllSelection();
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                actionMode = null;
            }

            @Override
            public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
                RectF bounds = new RectF();
                for (int i = selectionStart; i >= 0 && i <= selectionEnd; i++) {
                    bounds.union(toView(words.get(i).getRect()));
                }
                bounds.roundOut(outRect);
            }
        }, ActionMode.TYPE_FLOATING);
    }

    public void drawSelection(Canvas canvas) {
        if (dimEnabled && isTextSelected()) {
            canvas.drawRect(bitmapRect, dimPaint);
        }
        if (isTextSelected()) {
            for (int i = selectionStart; i <= selectionEnd; i++) {
                canvas.drawRect(toView(words.get(i).getRect()), selectPaint);
            }
        }
        if (underlineVisible && textData != null && textData.getEntityData() != null) {
            for (OcrResult.EntityInfo entity : textData.getEntityData().getEntityList()) {
                if (entity.getUnderlines() == null) {
                    continue;
                }
                for (OcrResult.UnderlineInfo line : entity.getUnderlines()) {
                    canvas.drawLine(toViewX(line.getStart().x), toViewY(line.getStart().y),
                            toViewX(line.getStop().x), toViewY(line.getStop().y), underlinePaint);
                }
            }
        }
    }

    /** The entity one of whose rects holds the middle of the given word rect, or null. */
    private OcrResult.EntityInfo entityAt(Rect word) {
        if (word == null || textData == null || textData.getEntityData() == null) {
            return null;
        }
        for (OcrResult.EntityInfo entity : textData.getEntityData().getEntityList()) {
            for (Rect rect : entity.getRects() != null ? entity.getRects() : new Rect[0]) {
                if (rect.contains(word.centerX(), word.centerY())) {
                    return entity;
                }
            }
        }
        return null;
    }

    /** The entity when the selection is exactly its words, else null. */
    private OcrResult.EntityInfo selectedEntity() {
        OcrResult.EntityInfo entity = isTextSelected() ? entityAt(words.get(selectionStart).getRect()) : null;
        for (int i = 0; entity != null && i < words.size(); i++) {
            if ((i >= selectionStart && i <= selectionEnd) != (entityAt(words.get(i).getRect()) == entity)) {
                return null;
            }
        }
        return entity;
    }

    /** Dial a phone number, write to a mail address, open a web address. */
    private static Intent entityIntent(OcrResult.EntityInfo entity) {
        String text = entity.getText().trim();
        if ("phone".equals(entity.getType())) {
            return new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", text, null));
        }
        if ("email".equals(entity.getType())) {
            return new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", text, null));
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(text.contains("://") ? text : "http://" + text));
    }

    private int wordAt(float x, float y) {
        for (int i = 0; i < words.size(); i++) {
            Rect rect = words.get(i).getRect();
            if (rect != null && toView(rect).contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    private float scaleX() {
        return bitmap != null && bitmap.getWidth() > 0 && !bitmapRect.isEmpty() ? bitmapRect.width() / bitmap.getWidth() : 1f;
    }

    private float scaleY() {
        return bitmap != null && bitmap.getHeight() > 0 && !bitmapRect.isEmpty() ? bitmapRect.height() / bitmap.getHeight() : 1f;
    }

    private float toViewX(float x) {
        return bitmapRect.left + x * scaleX();
    }

    private float toViewY(float y) {
        return bitmapRect.top + y * scaleY();
    }

    private RectF toView(Rect rect) {
        return new RectF(toViewX(rect.left), toViewY(rect.top), toViewX(rect.right), toViewY(rect.bottom));
    }

    private void invalidate() {
        if (host != null) {
            host.invalidate();
        }
    }
}
