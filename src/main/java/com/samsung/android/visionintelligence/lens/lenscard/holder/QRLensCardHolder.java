/*
 * Shows a scanned QR code as a card with its thumbnail bitmap and a fixed title, and on
 * China-model devices also screens URL payloads. createInstance inflates the layout and gives it a
 * QR content description. The constructor finds the views and, only on China models, also finds
 * the URL-check views and initialises TMSDK. When a complete result is bound on such a device, the
 * raw text is parsed, and a URI payload swaps the title for the URL-check view and starts
 * UrlCheckUtil.checkUrl. The answer arrives through mHandler, which either shows a danger label or
 * restores the normal title.
 */
package com.samsung.android.visionintelligence.lens.lenscard.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.zxing.client.result.ParsedResultType;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.viCountryUtil;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.qr.QRModeData;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardListener;
import com.samsung.android.visionintelligence.util.UrlCheckUtil;
import com.samsung.android.visionintelligence.util.link.LinkAction;

import tmsdk.common.module.urlcheck.UrlCheckResult;

public class QRLensCardHolder extends BaseLensCardHolder {

    private TextView titleTextView;
    private TextView modeTextView;
    private ImageView thumnbnailImageView;
    /**
     * Set from the constructor's context; every bind and handler method in this class reads this
     * field.
     */
    private Context mContext;
    /**
     * These three views are looked up only on China models and stay null otherwise. They are
     * touched only behind the same country check, or in mHandler, which receives messages only
     * after a checkUrl call that China models alone make.
     */
    private View urlCheckView;
    private TextView urlTitleView;
    private TextView urlResultView;

    private static final String TAG = "QRLensCardHolder";

    private QRLensCardHolder(Context context, ViewGroup parent, View itemView, LensCardListener listener) {
        super(context, parent, itemView, listener);
        // getting view
        modeTextView = itemView.findViewById(2131296713);
        titleTextView = itemView.findViewById(2131296725);
        thumnbnailImageView = itemView.findViewById(2131296726);
        thumnbnailImageView.setClipToOutline(true);
        mContext = context;
        if (viCountryUtil.getInstance().isChinaModel()) {
            urlCheckView = itemView.findViewById(R.id.card_url_check_view);
            urlTitleView = itemView.findViewById(R.id.card_url_check_view_title);
            urlResultView = itemView.findViewById(R.id.card_url_check_view_result);
            // Runs once per holder built on a China model, so TMSDK is ready before onBindView can
            // call checkUrl.
            UrlCheckUtil.initTMSDK(context);
        }
    }

    public static QRLensCardHolder createInstance(Context context, ViewGroup parent, LensCardListener listener) {
        // LayoutInflater: make the layout (view_qr_card) to view
        // false: not attach to parent yet
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_qr_card, parent, false);
        inflatedView.setContentDescription(context.getString(R.string.view_label_lens_card_qr));
        return new QRLensCardHolder(context, parent, inflatedView, listener);
    }

    @Override
    public String getNoResultText() {
        return null;
    }

    @Override
    public void onBindView() {
        if (mData.getStatus() == BaseModeData.Status.STATUS_COMPLETE) {
            mChildView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.lens_card_bg));
            modeTextView.setTextColor(ContextCompat.getColor(mContext, R.color.lens_card_text_blue));
            titleTextView.setTextColor(ContextCompat.getColor(mContext, R.color.lens_card_text_black));
            if (viCountryUtil.getInstance().isChinaModel()) {
                urlTitleView.setTextColor(ContextCompat.getColor(mContext, R.color.lens_card_text_white));
                urlResultView.setTextColor(ContextCompat.getColor(mContext, R.color.lens_card_text_red));
            }
            titleTextView.setText(mContext.getString(R.string.view_label_card_title_qr));
            // For a complete result, getData must hold the code's Bitmap, or the cast throws.
            Bitmap thumnbail = (Bitmap) (mData.getData());
            thumnbnailImageView.setImageBitmap(thumnbail);
            if (viCountryUtil.getInstance().isChinaModel()) {
                String rawData = ((QRModeData) mData).getText();
                // TextUtils.isEmpty covers both null and empty text; either skips the check and
                // leaves both views at their previous visibility.
                if (!TextUtils.isEmpty(rawData)) {
                    Log.d(TAG, "onBindView rawData: " + rawData);
                    ParsedResultType type;
                    try {
                        // The prefix is added before parsing: for raw text abc the parser receives
                        // QR:abc, while checkUrl later gets the unprefixed text.
                        type = new LinkAction().linkQRCodeWithRawData("QR:" + rawData).getType();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Log.e(TAG, "Cannot process QR");
                        // On RemoteException the bind stops here, after the thumbnail and colours
                        // are set but before any visibility change.
                        return;
                    }
                    if (type == ParsedResultType.URI) {
                        titleTextView.setVisibility(View.GONE);
                        urlCheckView.setVisibility(View.VISIBLE);
                        // The check runs asynchronously, and the check view stays shown until
                        // mHandler receives the answer.
                        UrlCheckUtil.checkUrl(rawData, mHandler);
                    } else {
                        urlCheckView.setVisibility(View.GONE);
                        titleTextView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that constructs the
     * holder, so results are handled on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A nonzero what counts as a failed check and falls back to the plain title.
            if (msg.what != 0) {
                urlCheckView.setVisibility(View.GONE);
                titleTextView.setVisibility(View.VISIBLE);
                return;
            }
            UrlCheckResult result = (UrlCheckResult) msg.obj;
            // Result values 2 and 3 both put the danger text into the still-visible check view.
            // Any other value, or a null result, falls back to the plain title.
            if (result != null && (result.result == 3 || result.result == 2)) {
                urlResultView.setText(R.string.view_label_card_text_danger);
                urlResultView.setVisibility(View.VISIBLE);
            } else {
                urlCheckView.setVisibility(View.GONE);
                titleTextView.setVisibility(View.VISIBLE);
            }
        }
    };
}
