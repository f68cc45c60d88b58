/*
 * Picks one AbsTranslator implementation from the integer transCp in a TransParams and forwards
 * translate and release calls to it. Builder fills a TransParams with a context, request list,
 * module key, listener and cp, then creates the manager once and runs it. The constructor reads
 * transCp only at construction, so setTransCp has to come before create or execute. Release nulls
 * the references in both builder and manager, so a new Builder is needed afterwards.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.lens.text.AbsTranslator.OnTranslatorListener;
import com.samsung.android.visionintelligence.lens.text.visioncloud.VisionCloudTranslator;
import com.samsung.android.visionintelligence.lens.text.visioncloud.VisionCloudTranslatorV4;

import java.util.List;

public class TranslatorManager {

    private static final String TAG = TranslatorManager.class.getSimpleName();
    private TransParams mParams;
    private AbsTranslator mTranslator;

    public TranslatorManager(TransParams params) {
        mParams = params;
        // Values 0 and 1 each get a dedicated translator. Values 2 and 3 share one branch that
        // picks the V4 class when FeatureInitializer.onDeviceOcr is set. Any other value leaves
        // mTranslator null and only logs. Example: a Builder that never calls setTransCp keeps the
        // int default 0 and gets GoogleTranslator.
        switch (mParams.getTransCp()) {
            case 0:
                mTranslator = new GoogleTranslator(mParams);
                break;
            case 1:
                mTranslator = new BaiduTranslator(mParams);
                break;
            case 2:
            case 3:
                if (FeatureInitializer.onDeviceOcr) {
                    mTranslator = new VisionCloudTranslatorV4(mParams);
                } else {
                    mTranslator = new VisionCloudTranslator(mParams);
                }
                break;
            default:
                Log.e(TAG, "Invalid trans cp");
                mTranslator = null;
        }
    }

    public void requestTranslation() {
        Log.v(TAG, "requestTranslation");
        // A null translator comes from an unknown cp or from an earlier releaseTranslator. The
        // request is then dropped with only a log, and the listener is never called.
        if (mTranslator == null) {
            Log.e(TAG, "mTranslator is null");
            return;
        }
        mTranslator.translate();
    }

    /**
     * The translator is released only when it is non-null, so a second call just clears fields
     * that are already null.
     */
    public void releaseTranslator() {
        Log.v(TAG, "releaseTranslator");
        mParams = null;
        if (mTranslator != null) {
            mTranslator.release();
            mTranslator = null;
        }
    }

    /**
     * A plain holder written through static setters that take the instance as their first
     * argument. The getters return the stored references as they are. Unset fields stay null, and
     * transCp stays 0.
     */
    public static class TransParams {
        private Context context;
        private OnTranslatorListener listener;
        private List<TranslateRequestDTO> translateRequestDTOList;
        private String module;
        private int transCp;

        public TransParams() {

        }

        public static void setContext(TransParams param, Context context) {
            param.context = context;
        }

        public static void setListener(TransParams param, OnTranslatorListener listener) {
            param.listener = listener;
        }

        public static void setTranslateRequestDTO(TransParams param, List<TranslateRequestDTO> translateRequestDTOList) {
            param.translateRequestDTOList = translateRequestDTOList;
        }

        public static void setModule2(TransParams param, String key) {
            param.module = key;
        }

        public static void setTransCp2(TransParams param, int transCp) {
            param.transCp = transCp;
        }

        public Context getContext() {
            return context;
        }

        public String getModule() {
            return module;
        }

        public int getTransCp() {
            return transCp;
        }

        public OnTranslatorListener getTranslatorListener() {
            return listener;
        }

        public List<TranslateRequestDTO> getTranslateRequestDTO() {
            return translateRequestDTOList;
        }
    }

    public static class Builder {
        private TransParams params;
        private TranslatorManager transMgr;

        public Builder(Context context) {
            params = new TransParams();
            TransParams.setContext(params, context);
        }

        /**
         * Keeps the first manager on repeated calls, so a later setTransCp does not change the
         * translator already chosen.
         */
        public Builder create() {
            if (transMgr == null) {
                transMgr = new TranslatorManager(params);
            }
            return this;
        }

        /**
         * Creates the manager lazily, so a chain of setters followed by execute alone is enough.
         */
        public void execute() {
            if (transMgr == null) {
                create();
            }
            transMgr.requestTranslation();
        }

        /**
         * Needs a prior create or execute, because transMgr is dereferenced without a null check.
         */
        public void release() {
            params = null;
            transMgr.releaseTranslator();
            transMgr = null;
        }

        public Builder setTranslatorDTO(List<TranslateRequestDTO> translateRequestDTOList) {
            TransParams.setTranslateRequestDTO(params, translateRequestDTOList);
            return this;
        }

        public Builder setModule(String key) {
            TransParams.setModule2(params, key);
            return this;
        }

        public Builder setTranslatorListener(OnTranslatorListener listener) {
            TransParams.setListener(params, listener);
            return this;
        }

        public Builder setTransCp(int transCp) {
            TransParams.setTransCp2(params, transCp);
            return this;
        }
    }
}
