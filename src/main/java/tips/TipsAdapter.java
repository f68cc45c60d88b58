/*
 * Shows one tip row per entry of modeIds, a list of mode ids that the owner fills together with
 * guideItems, which holds the TipItem for each position. getItemViewType returns the position, so
 * onCreateViewHolder receives a position, looks up its mode id, and inflates the layout and holder
 * for that mode; the id 10000 stands for the accessibility-modes header. onBindViewHolder then
 * binds the TipItem at the same position. Both lists must be set before the adapter is used, and
 * modeIds may only hold the ids handled in onCreateViewHolder.
 */
package tips;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.vision.feature.VisionFeatureConfig;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.FileUtil;

import guide.TipItem;
import holders.AccessibilityTipHolder;
import holders.GuideTipHolder;
import holders.TipViewHolder;

import java.util.ArrayList;

/**
 * Tips Guide RecyclerView Adapter
 */
public final class TipsAdapter extends RecyclerView.Adapter {
    // Mode ID list
    public ArrayList modeIds;

    // Guided Tip Container
    public ArrayList guideItems;

    /**
     * Creates the view holder for the mode at the given position.
     *
     * @param parent   parent view group
     * @param viewType position of the mode in the mode list
     * @return holder for the mode's tip
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        androidx.activity.StringLogHelpers.logDebug(viewType, "onCreateViewHolder: ", "a");
        TipViewHolder modeHolder;
        GuideTipHolder guideHolder;
        View view;

        // viewType is the row position (see getItemViewType), so it indexes modeIds directly; the
        // unboxing cast expects Integer entries.
        int modeId = (int) this.modeIds.get(viewType);
        // The header id gets a plain text holder; each real mode id below gets its own layout, a
        // GuideTipHolder built with a distinct first argument, and that layout's title and
        // description views.
        if (modeId == 10000) {
            // Accessibility modes header
            view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.tips_guide_accessibility_modes, parent, false);
            AccessibilityTipHolder accessibilityHolder = new AccessibilityTipHolder(view);
            modeHolder = accessibilityHolder;
            accessibilityHolder.text = view.findViewById(R.id.accessibility_modes);

        } else if (modeId == 9013) {
            // Discover
            view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.tips_guide_discover, parent, false);
            guideHolder = new GuideTipHolder(1, view);
            modeHolder = guideHolder;
            guideHolder.title = view.findViewById(R.id.discover_title);
            guideHolder.description = view.findViewById(R.id.discover_description);

        } else if (modeId == 9017) {
            // Object Identifier
            view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.tips_guide_object_identifier, parent, false);
            guideHolder = new GuideTipHolder(2, view);
            modeHolder = guideHolder;
            guideHolder.title = view.findViewById(R.id.object_identifier_title);
            guideHolder.description = view.findViewById(R.id.object_identifier_description);

        } else if (modeId == 9016) {
            // Scene Describer
            view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.tips_guide_scene_describer, parent, false);
            guideHolder = new GuideTipHolder(3, view);
            modeHolder = guideHolder;
            guideHolder.title = view.findViewById(R.id.scene_describer_title);
            guideHolder.description = view.findViewById(R.id.scene_describer_description);

        } else if (modeId == 4) {
            // Text
            view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.tips_guide_text, parent, false);
            guideHolder = new GuideTipHolder(5, view);
            modeHolder = guideHolder;
            guideHolder.title = view.findViewById(R.id.text_title);
            guideHolder.description = view.findViewById(R.id.text_description);

        } else if (modeId == 9020) {
            // TextReader
            view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.tips_guide_text_reader, parent, false);
            guideHolder = new GuideTipHolder(4, view);
            modeHolder = guideHolder;
            guideHolder.title = view.findViewById(R.id.text_reader_title);
            guideHolder.description = view.findViewById(R.id.text_reader_description);

        } else if (modeId == 65) {
            // Translate
            view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.tips_guide_translate, parent, false);
            guideHolder = new GuideTipHolder(6, view);
            modeHolder = guideHolder;
            guideHolder.title = view.findViewById(R.id.translate_title);
            guideHolder.description = view.findViewById(R.id.translate_description);

        } else if (modeId == 9019) {
            // ColorDetector
            view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.tips_guide_color_detector, parent, false);
            guideHolder = new GuideTipHolder(0, view);
            modeHolder = guideHolder;
            guideHolder.title = view.findViewById(R.id.color_detector_title);
            guideHolder.description = view.findViewById(R.id.color_detector_description);

        } else {
            // Any other id fails here, so a new mode in the lists needs its own branch in this
            // chain.
            throw new IllegalArgumentException(
                    androidx.activity.StringLogHelpers.joinInt(modeId, "getViewHolder : ", " is not defined."));
        }

        // Because there is extra margin between Lens and Accessibility modes.
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams)
                modeHolder.itemView.getLayoutParams();
        // Inflating against parent with attachToRoot false gives itemView RecyclerView layout
        // params, which the cast above relies on. When the feature is disabled, the first row gets
        // no top margin; otherwise a row right after the header gets 4 dp, so modeIds [a, b,
        // 10000, c] gives row 3 the margin because index 2 holds 10000.
        if (VisionFeatureConfig.isDisabled() && viewType == 0) {
            params.topMargin = 0;
        } else {
            int idx = viewType - 1;
            // idx > 0 skips a header at index 0, which also leaves row 1 without the margin; row 0
            // gives idx -1 and is never checked against the list.
            if (idx > 0 && (int) this.modeIds.get(idx) == 10000) {
                params.topMargin = FileUtil.dpToPx(4);
            }
        }

        return modeHolder;
    }

    /**
     * Binding holder's to items<br>
     * Mount content information corresponding to the Holder of each position
     *
     * @param holder   TipViewHolder
     * @param position int
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // guideItems is read at the same position as modeIds, so it must hold at least
        // getItemCount entries, and the holder must be a TipViewHolder.
        androidx.activity.StringLogHelpers.logDebug(position, "onBindViewHolder: ", "a");
        ((TipViewHolder) holder).bind((TipItem) this.guideItems.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count comes from modeIds only.
        return this.modeIds.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Giving every row its own view type means a holder created for one position is only
        // reused for that position, and it lets onCreateViewHolder treat viewType as the position.
        return position;
    }
}
