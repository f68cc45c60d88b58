/*
 * Holds the layout, fade and drawing state of one entry in a circular selector: a filled dot and
 * an icon, each with a current, start and target position, radius and alpha. The constructor picks
 * tablet or phone dimensions once and renders the icons into bitmaps. setTargetPosition computes
 * targets from the display type, the slot fraction and the focus and result flags. Without
 * animation it copies the targets straight into the current values; with animation the current
 * values change only through the setters. onDraw and onDrawBitmap paint the dot and then the icons
 * at the current values.
 */
package com.samsung.android.visionintelligence.main.ui.circularModeSelector;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.display.DisplayInfo;

public class ModeInfo {
    /**
     * The constructor appends "[name]" to this, so each instance's log lines carry its mode name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Each margin is the distance from the dot's center to the icon's center for one slot. The
     * constructor adds the dimension resource to a dot radius and an icon radius, so the resource
     * is the gap between their edges.
     */
    private float IconMarginCenter = 0;
    private float IconMarginSecond = 0;
    private float IconMarginThird = 0;

    /**
     * Dot and icon values come in triples: the current value that is drawn, a start value written
     * only by callers, and a target computed by setTargetPosition. Each position is an {x, y}
     * array.
     */
    private float mDotRadius;
    private float mDotStartRadius;
    private float mDotTargetRadius;
    private float[] mDotPosition;
    private float[] mDotStartPosition;
    private float[] mDotTargetPosition;

    private Paint mCirclePaint = null;

    private float mIconRadius;
    private float mIconStartRadius;
    private float mIconTargetRadius;
    private float[] mIconPosition;
    private float[] mIconStartPosition;
    private float[] mIconTargetPosition;

    private String mName = null;
    private int mID = 0;
    private int mIndex = -1;

    /**
     * Alphas use the 0–255 range of Drawable.setAlpha; only onDraw applies them, and only in LIST
     * mode.
     */
    private int mFocusedIconAlpha;
    private int mFocusedIconStartAlpha;
    private int mFocusedIconTargetAlpha;
    private int mDefaultIconAlpha;
    private int mDefaultIconStartAlpha;
    private int mDefaultIconTargetAlpha;

    private boolean hasResult = false;

    private boolean isFocused = false;

    /**
     * These hold half of each diameter resource, so they are radii.
     */
    private float mListIconRadius = 0;
    private float mListIconRadiusWithResult = 0;
    private float mListIconRadiusFocused = 0;
    private float mCircleDotRadiusDefault = 0;
    private float mCircleDotRadiusSelected = 0;

    private Drawable mFocusedIcon = null;
    private Drawable mDefaultIcon = null;
    private Bitmap mDefaultIconBitmap = null;
    private Bitmap mFocusedIconBitmap = null;

    private float mCircleIconRadius = 0;
    private float mCircleIconRadiusFocused = 0;

    /**
     * Stays at Float.MAX_VALUE until the first setTargetPosition call stores its percent.
     */
    private float mRatio = 0;

    /**
     * Orientation and device class are read once in the constructor and never refreshed on this
     * instance.
     */
    private boolean isLandscape = false;
    private boolean isTablet = false;

    /**
     * These are reused on every onDrawBitmap call instead of being allocated per frame.
     */
    public Rect srcRect = new Rect();
    public Rect dstRect = new Rect();
    public Paint paint = new Paint();

    /**
     * defaultIconid and focusedIconid are unboxed by the comparisons with 0, so passing null
     * throws a NullPointerException; 0 means that icon is absent.
     */
    public ModeInfo(Context context, int id, String name, Integer defaultIconid, Integer focusedIconid, int index) {
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        TAG = TAG + "[" + name + "]";
        Configuration configuration = context.getResources().getConfiguration();
        isLandscape = (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);
        // Unfolded foldables use the tablet dimensions as well.
        if ((DisplayInfo.isUnfoldedFoldable(context)) || (DisplayInfo.isTablet())) {
            isTablet = true;
            mCircleDotRadiusDefault = context.getResources().getDimension(R.dimen.circle_tablet_selector_dot_dafault) / 2F;
            mCircleDotRadiusSelected = context.getResources().getDimension(R.dimen.circle_tablet_selector_dot_selected) / 2F;
            mCircleIconRadius = context.getResources().getDimension(R.dimen.circle_tablet_selector_icon_default) / 2F;
            mCircleIconRadiusFocused = context.getResources().getDimension(R.dimen.circle_tablet_selector_icon_selected) / 2F;

            // Example: a gap resource of 8, a selected dot radius of 4 and a focused icon radius
            // of 20 give a center margin of 32 between dot and icon centers.
            IconMarginCenter = context.getResources().getDimension(R.dimen.circle_tablet_selector_icon_margin_center)
                    + mCircleDotRadiusSelected + mCircleIconRadiusFocused;
            IconMarginSecond = context.getResources().getDimension(R.dimen.circle_tablet_selector_icon_margin_second)
                    + mCircleDotRadiusDefault + mCircleIconRadius;
            IconMarginThird = context.getResources().getDimension(R.dimen.circle_tablet_selector_icon_margin_third)
                    + mCircleDotRadiusDefault + mCircleIconRadius;
            mListIconRadius = context.getResources().getDimension(R.dimen.circle_tablet_selector_default_icon_default) / 2F;
            mListIconRadiusWithResult = context.getResources().getDimension(R.dimen.circle_tablet_selector_default_icon_result) / 2F;
            mListIconRadiusFocused = context.getResources().getDimension(R.dimen.circle_tablet_selector_selected_icon_selected) / 2F;
        } else {
            isTablet = false;
            mCircleDotRadiusDefault = context.getResources().getDimension(R.dimen.circle_phone_selector_dot_dafault) / 2F;
            mCircleDotRadiusSelected = context.getResources().getDimension(R.dimen.circle_phone_selector_dot_selected) / 2F;
            mCircleIconRadius = context.getResources().getDimension(R.dimen.circle_phone_selector_icon_default) / 2F;
            mCircleIconRadiusFocused = context.getResources().getDimension(R.dimen.circle_phone_selector_icon_selected) / 2F;

            IconMarginCenter = context.getResources().getDimension(R.dimen.circle_phone_selector_icon_margin_center)
                    + mCircleDotRadiusSelected + mCircleIconRadiusFocused;
            IconMarginSecond = context.getResources().getDimension(R.dimen.circle_phone_selector_icon_margin_second)
                    + mCircleDotRadiusDefault + mCircleIconRadius;
            IconMarginThird = context.getResources().getDimension(R.dimen.circle_phone_selector_icon_margin_third)
                    + mCircleDotRadiusDefault + mCircleIconRadius;
            mListIconRadius = context.getResources().getDimension(R.dimen.circle_phone_selector_default_icon_default) / 2F;
            mListIconRadiusWithResult = context.getResources().getDimension(R.dimen.circle_phone_selector_default_icon_result) / 2F;
            mListIconRadiusFocused = context.getResources().getDimension(R.dimen.circle_phone_selector_selected_icon_selected) / 2F;
        }

        mCirclePaint = new Paint();
        mCirclePaint.setColor(context.getColor(R.color.circular_selector_dot_color));
        mCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mCirclePaint.setAntiAlias(true);
        mID = id;
        mName = name;
        // When a resource id is 0, both the drawable and its bitmap stay null.
        if (defaultIconid == 0) {
            mDefaultIcon = null;
        } else {
            mDefaultIcon = context.getResources().getDrawable(defaultIconid, null);
            // The default icon bitmap is forced to opaque black; the focused bitmap keeps the
            // drawable's own colors.
            mDefaultIconBitmap = drawableToBitmap(mDefaultIcon, true);
        }
        if (focusedIconid == 0) {
            mFocusedIcon = null;
        } else {
            mFocusedIcon = context.getResources().getDrawable(focusedIconid, null);
            mFocusedIconBitmap = drawableToBitmap(mFocusedIcon, false);
        }
        mIndex = index;
        // The setters write into these arrays in place, so they must exist before any setter or
        // draw call.
        mDotStartPosition = new float[2];
        mDotPosition = new float[2];
        mDotTargetPosition = new float[2];
        mIconStartPosition = new float[2];
        mIconPosition = new float[2];
        mIconTargetPosition = new float[2];
        hasResult = false;
        mRatio = Float.MAX_VALUE;
    }

    /**
     * Renders the drawable at its intrinsic size. If either intrinsic dimension is not positive
     * (for example -1 for a drawable with no intrinsic size), it falls back to a 1×1 bitmap. With
     * changeColor, the alpha and tint are set on the passed drawable itself, so they persist after
     * the call.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, boolean changeColor) {
        Bitmap bitmap = null;
        int height = 1;
        int width = 1;

        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        if (changeColor) {
            drawable.setAlpha(255);
            drawable.setTint(Color.BLACK);
        }
        // Bounds cover the whole bitmap, so the drawable scales to fill it.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Focus takes priority over the result flag, so an entry that is focused and has a result gets
     * the focused radius. Both flags are read at call time.
     */
    public float getCircleRadius() {
        if (isFocused) {
            return mListIconRadiusFocused;
        } else if (hasResult) {
            return mListIconRadiusWithResult;
        } else {
            return mListIconRadius;
        }
    }

    public int getDefaultIconAlpha() {
        return mDefaultIconAlpha;
    }

    public int getDefaultIconStartAlpha() {
        return mDefaultIconStartAlpha;
    }

    public int getDefaultIconTargetAlpha() {
        return mDefaultIconTargetAlpha;
    }

    public float getDotPositionX() {
        return mDotPosition[0];
    }

    public float getDotPositionY() {
        return mDotPosition[1];
    }

    public float getDotRadius() {
        return mDotRadius;
    }

    public float getDotStartPositionX() {
        return mDotStartPosition[0];
    }

    public float getDotStartPositionY() {
        return mDotStartPosition[1];
    }

    public float getDotStartRadius() {
        return mDotStartRadius;
    }

    public float getDotTargetPositionX() {
        return mDotTargetPosition[0];
    }

    public float getDotTargetPositionY() {
        return mDotTargetPosition[1];
    }

    public float getDotTargetRadius() {
        return mDotTargetRadius;
    }

    public int getFocusedIconAlpha() {
        return mFocusedIconAlpha;
    }

    public int getFocusedIconStartAlpha() {
        return mFocusedIconStartAlpha;
    }

    public int getFocusedIconTargetAlpha() {
        return mFocusedIconTargetAlpha;
    }

    public int getID() {
        return mID;
    }

    public float getIconPositionX() {
        return mIconPosition[0];
    }

    public float getIconPositionY() {
        return mIconPosition[1];
    }

    public float getIconRadius() {
        return mIconRadius;
    }

    public float getIconStartPositionX() {
        return mIconStartPosition[0];
    }

    public float getIconStartPositionY() {
        return mIconStartPosition[1];
    }

    public float getIconStartRadius() {
        return mIconStartRadius;
    }

    public float getIconTargetPositionX() {
        return mIconTargetPosition[0];
    }

    public float getIconTargetPositionY() {
        return mIconTargetPosition[1];
    }

    public float getIconTargetRadius() {
        return mIconTargetRadius;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getName() {
        return mName;
    }

    public float getRatio() {
        return mRatio;
    }

    public boolean isFocused() {
        return isFocused;
    }

    /**
     * Draws the dot first so the icons paint over it. The focused icon is drawn only in LIST mode.
     * The default icon is drawn whenever it exists: with the stored alpha in LIST mode, fully
     * opaque otherwise. It is re-tinted with color on every call.
     */
    public void onDraw(Canvas canvas, CircularSelectorView.DisplayType displayType, int color) {
        Log.d(TAG, mName + " to CircleButton::" + mDotPosition[0] + ", " + mDotPosition[1]);
        canvas.drawCircle(mDotPosition[0], mDotPosition[1], mDotRadius, mCirclePaint);

        if (!(mFocusedIcon == null) && (displayType == CircularSelectorView.DisplayType.LIST)) {
            // Bounds form a square of side 2 × mIconRadius centered on the icon position; the int
            // casts truncate toward zero.
            mFocusedIcon.setBounds((int) (mIconPosition[0] - mIconRadius), (int) (mIconPosition[1] - mIconRadius),
                    (int) (mIconPosition[0] + mIconRadius), (int) (mIconPosition[1] + mIconRadius));
            mFocusedIcon.setAlpha(mFocusedIconAlpha);
            mFocusedIcon.draw(canvas);
        }

        if (!(mDefaultIcon == null)) {
            mDefaultIcon.setBounds((int) (mIconPosition[0] - mIconRadius), (int) (mIconPosition[1] - mIconRadius),
                    (int) (mIconPosition[0] + mIconRadius), (int) (mIconPosition[1] + mIconRadius));
            if (displayType == CircularSelectorView.DisplayType.LIST) {
                mDefaultIcon.setAlpha(mDefaultIconAlpha);
            } else {
                mDefaultIcon.setAlpha(255);
            }
            mDefaultIcon.setTint(color);
            mDefaultIcon.draw(canvas);
        }
    }

    /**
     * Draws the same layout from the pre-rendered bitmaps. The paint carries no alpha or tint
     * here, so the stored alphas and the color argument have no effect on this path.
     */
    public void onDrawBitmap(Canvas canvas, CircularSelectorView.DisplayType displayType) {
        Log.d(TAG, mName + " to CircleButton::" + mDotPosition[0] + ", " + mDotPosition[1]);
        canvas.drawCircle(mDotPosition[0], mDotPosition[1], mDotRadius, mCirclePaint);

        // One destination rectangle serves both bitmaps, scaling each into the same square around
        // the icon center.
        dstRect.left = (int) (mIconPosition[0] - mIconRadius);
        dstRect.top = (int) (mIconPosition[1] - mIconRadius);
        dstRect.right = (int) (mIconPosition[0] + mIconRadius);
        dstRect.bottom = (int) (mIconPosition[1] + mIconRadius);

        if (!(mFocusedIconBitmap == null) && (displayType == CircularSelectorView.DisplayType.LIST)) {
            srcRect.left =  0;
            srcRect.top = 0;
            srcRect.right = mFocusedIconBitmap.getWidth();
            srcRect.bottom = mFocusedIconBitmap.getHeight();
            canvas.drawBitmap(mFocusedIconBitmap, srcRect, dstRect, paint);
        }

        // The default bitmap is created whenever the default drawable is, so this null check on
        // the drawable also covers the bitmap.
        if (!(mDefaultIcon == null)) {
            srcRect.left =  0;
            srcRect.top = 0;
            srcRect.right = mDefaultIconBitmap.getWidth();
            srcRect.bottom = mDefaultIconBitmap.getHeight();
            canvas.drawBitmap(mDefaultIconBitmap, srcRect, dstRect, paint);
        }
    }


    public void setDefaultIconAlpha(int alpha) {
        mDefaultIconAlpha = alpha;
    }

    public void setDefaultIconStartAlpha(int alpha) {
        mDefaultIconStartAlpha = alpha;
    }


    public void setDotPositionX(float x) {
        mDotPosition[0] = x;
    }

    public void setDotPositionY(float y) {
        mDotPosition[1] = y;
    }

    public void setDotRadius(float radius) {
        mDotRadius = radius;
    }

    public void setDotStartPositionX(float x) {
        mDotStartPosition[0] = x;
    }

    public void setDotStartPositionY(float y) {
        mDotStartPosition[1] = y;
    }

    public void setDotStartRadius(float radius) {
        mDotStartRadius = radius;
    }

    /**
     * Changing focus or the result flag does not recompute targets; it takes effect on the next
     * setTargetPosition call, and immediately for getCircleRadius.
     */
    public void setFocused(boolean focus) {
        isFocused = focus;
    }

    public void setFocusedIconAlpha(int alpha) {
        mFocusedIconAlpha = alpha;
    }

    public void setFocusedIconStartAlpha(int alpha) {
        mFocusedIconStartAlpha = alpha;
    }

    public void setIconPositionX(float x) {
        mIconPosition[0] = x;
    }

    public void setIconPositionY(float y) {
        mIconPosition[1] = y;
    }

    public void setIconRadius(float radius) {
        mIconRadius = radius;
    }

    public void setIconStartPositionX(float x) {
        mIconStartPosition[0] = x;
    }

    public void setIconStartPositionY(float y) {
        mIconStartPosition[1] = y;
    }

    public void setIconStartRadius(float radius) {
        mIconStartRadius = radius;
    }

    public void setResult(boolean has) {
        hasResult = has;
    }

    /**
     * The dot target is always (x, y), and percent is stored as the ratio. In LIST mode the icon
     * sits on the dot, and its size and alphas depend on focus and result. Otherwise percent is
     * the slot fraction: 0 is the center slot, 1 the second and 2 the third. The icon is offset
     * from the dot by a margin interpolated between the neighbouring slots.
     */
    public void setTargetPosition(CircularSelectorView.DisplayType displayType, float x, float y, float percent, boolean isAnimation) {
        Log.d(TAG, mName + "setTargetPosition::" + displayType + ", " + x + ", "
                + y + ", " + "percent::" + percent + ", " + "isAnimation" + isAnimation);
        mRatio = percent;
        mDotTargetPosition[0] = x;
        mDotTargetPosition[1] = y;
        if (displayType == CircularSelectorView.DisplayType.LIST) {
            mIconTargetPosition[0] = x;
            mIconTargetPosition[1] = y;
            // Focused: only the focused icon is visible, at the selected sizes. With a result:
            // only the default icon is visible, at the result radius. Otherwise both icons are
            // fully transparent.
            if (isFocused) {
                mFocusedIconTargetAlpha = 255;
                mDefaultIconTargetAlpha = 0;
                mDotTargetRadius = mCircleDotRadiusSelected;
                mIconTargetRadius = mListIconRadiusFocused;
            } else {
                if (hasResult) {
                    mFocusedIconTargetAlpha = 0;
                    mDefaultIconTargetAlpha = 255;
                    mDotTargetRadius = mCircleDotRadiusDefault;
                    mIconTargetRadius = mListIconRadiusWithResult;
                } else {
                    mFocusedIconTargetAlpha = 0;
                    mDefaultIconTargetAlpha = 0;
                    mDotTargetRadius = mCircleDotRadiusDefault;
                    mIconTargetRadius = mListIconRadius;
                }
            }
        } else {
            // Example: percent 1.5 gives subPercent 0.5, so the margin is the average of the
            // second and third margins. For percent values above 2, the factor (1 - subPercent)
            // goes negative and the margin extrapolates past the third slot.
            if (percent > 1) {
                // Past the second slot: interpolate the icon margin between the second and third slots
                float subPercent = percent-1;
                // On a phone in portrait the icon is offset upward (−y); in every other case it is
                // offset leftward (−x). Both landscape branches compute the same result.
                if (!isLandscape) {
                    if (!isTablet) {
                        mIconTargetPosition[0] = x;
                        mIconTargetPosition[1] = y - ((1-subPercent) * IconMarginSecond + subPercent * IconMarginThird);
                    } else {
                        mIconTargetPosition[0] = x - ((1-subPercent) * IconMarginSecond + subPercent * IconMarginThird);
                        mIconTargetPosition[1] = y;
                    }

                } else {
                    if (!isTablet) {
                        mIconTargetPosition[0] = x - ((1-subPercent) * IconMarginSecond + subPercent * IconMarginThird);
                        mIconTargetPosition[1] = y;
                    } else {
                        mIconTargetPosition[0] = x - ((1-subPercent) * IconMarginSecond + subPercent * IconMarginThird);
                        mIconTargetPosition[1] = y;
                    }
                }
                // Beyond the second slot, the default icon is fixed at alpha 80 and the focused
                // icon is hidden, both at default radii.
                mFocusedIconTargetAlpha = 0;
                mDefaultIconTargetAlpha = (int)(80);
                mIconTargetRadius = mCircleIconRadius;
                mDotTargetRadius = mCircleDotRadiusDefault;
            } else {
                // Between the center and second slot: interpolate margin, alpha and radii
                if (!isLandscape) {
                    if (!isTablet) {
                        mIconTargetPosition[0] = x;
                        mIconTargetPosition[1] = y - ((1-percent) * IconMarginCenter + percent * IconMarginSecond);
                    } else {
                        mIconTargetPosition[0] = x - ((1-percent) * IconMarginCenter + percent * IconMarginSecond);
                        mIconTargetPosition[1] = y;
                    }

                } else {
                    mIconTargetPosition[0] = x - ((1-percent) * IconMarginCenter + percent * IconMarginSecond);
                    mIconTargetPosition[1] = y;
                }
                // For percent up to 0.5, the alpha is 255 × (1 − 2 × percent). Example: percent 0
                // gives 255, 0.25 gives 127 (127.5 truncated), and 0.5 gives 0. Above 0.5 the
                // focused icon is hidden.
                if ((1-percent) < 0.5F) {
                    mFocusedIconTargetAlpha = 0;
                } else {
                    mFocusedIconTargetAlpha = (int)(255 * (2.0F * (1-percent) - 1.0F));
                }

                // The default icon uses the same ramp, but the check below clamps it to at least
                // 80. Example: percent 0.4 gives 51, which is raised to 80, so the default icon
                // never fades out completely.
                if ((1-percent) < 0.5F) {
                    mDefaultIconTargetAlpha = (int)(80);
                } else {
                    mDefaultIconTargetAlpha = (int)(255 * (2.0F * (1-percent) - 1.0F));
                }

                if (mDefaultIconTargetAlpha < 80) {
                    mDefaultIconTargetAlpha = (int)(80);
                }

                // The radii interpolate linearly: percent 0 gives the focused/selected sizes and
                // percent 1 the default sizes, so 0.5 lands halfway between them.
                mIconTargetRadius = percent * mCircleIconRadius + (1-percent) * mCircleIconRadiusFocused;
                mDotTargetRadius = percent * mCircleDotRadiusDefault + (1-percent) * mCircleDotRadiusSelected;
            }
        }

        // Without animation, the current values snap to the targets. With animation, the current
        // values and the start values are left untouched, and callers must move them using the
        // setters.
        if (isAnimation == false) {
            mDotPosition[0] = x;
            mDotPosition[1] = y;
            mIconPosition[0] = mIconTargetPosition[0];
            mIconPosition[1] = mIconTargetPosition[1];
            mFocusedIconAlpha = mFocusedIconTargetAlpha;
            mDefaultIconAlpha = mDefaultIconTargetAlpha;
            mIconRadius = mIconTargetRadius;
            mDotRadius = mDotTargetRadius;
        }
    }
}
