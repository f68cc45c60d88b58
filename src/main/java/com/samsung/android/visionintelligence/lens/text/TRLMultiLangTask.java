/*
 * Translates a key frame's text as one request per string and merges every result into a single
 * callback to trlListener. doInBackground first fills the key frame's request strings and
 * languages through the superclass, then checks that languages and strings line up, then calls
 * requestTRLTasks. requestTRLTasks sizes the per-task arrays, then starts one translation or echo
 * per string, or one batched request when USE_VISION_COULUD_V4 is set. Every TrlListenerImpl
 * reports to the shared TaskFinishHandler, which fills the arrays by task ID. Once all slots are
 * done, it reports one success or one error. The arrays must exist before any listener reports,
 * which holds because they are allocated before the loop starts tasks.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.text.Html;
import android.util.Log;

import com.samsung.android.visionintelligence.feature.FeatureInitializer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class TRLMultiLangTask extends TRLTask {
    private static final String TAG = TRLMultiLangTask.class.getSimpleName();

    /**
     * Keeps each listener this task creates: one per string, or one batched listener when the
     * batched flag is set.
     */
    private List<TrlListenerImpl> mTransTasks = new ArrayList<>();
    /**
     * These three arrays are indexed by task ID and sized to the number of request strings.
     * TaskFinishHandler writes into them, and a status slot becomes true once its task has
     * reported.
     */
    private boolean[] mTaskStatusList = null;
    private int[] mCpList = null;
    private String[] mTranslatedStrList = null;
    private String mLaunchModeName;

    /**
     * Field initializers run after the superclass constructor, so this reads the key frame's CP
     * value at construction. When true, all strings are sent in one batched request instead of one
     * request each.
     */
    private final boolean USE_VISION_COULUD_V4 = FeatureInitializer.onDeviceOcr
            && 3 == mKeyFrame.getTRLCP();

    /**
     * One handler is shared by every listener of this task, so results from all requests gather in
     * the same arrays.
     */
    private OnTaskRequestListener taskRequestListenerImpl = new TaskFinishHandler(this);

    public TRLMultiLangTask(KeyFrame keyFrame,
                            TaskStatusListener statusListener,
                            Context context,
                            AbsTranslator.OnTranslatorListener trlListener,
                            String srcLang,
                            String tarLang,
                            String launchModeName) {
        super(keyFrame, statusListener, context, trlListener, srcLang, tarLang, launchModeName);
        mLaunchModeName = launchModeName;
    }

    /**
     * Returns true when there is one language per request string. It rebuilds the language list
     * once before giving up.
     */
    private boolean checkLanguageSetValidity() {
        List<String> langList = mKeyFrame.getTRLReqLangs();
        List<String> strList = mKeyFrame.getTRLReqString();

        if (langList.size() != strList.size()) {
            Log.e(TAG, langList.size() + ", " + strList.size() + " size of lang code and req string list dose not match.");
            // On a mismatch, the list from getTRLReqLangs is cleared and refilled with the first
            // language of each component of the first scene text. For example, 3 strings and 2
            // languages pass if that scene text has 3 components.
            langList.clear();

            Log.d(TAG, "size of text = " + mKeyFrame.getSceneTexts().get(0).getComponents().size());
            for (int i = 0; i < mKeyFrame.getSceneTexts().get(0).getComponents().size(); i++) {
                langList.add(mKeyFrame.getSceneTexts().get(0).getComponents().get(i).getLanguages().get(0));
            }

            if (langList.size() != strList.size()) {
                Log.e(TAG, langList.size() + ", " + strList.size() + " size of lang code and req string list dose not match.");
                return false;
            }
        }
        return true;
    }

    /**
     * Sends the given request list to the translator with this task's CP value. The module tag
     * joins TAG and the launch mode name.
     */
    private void executeTranslation(Context context, List<TranslateRequestDTO> requestList, AbsTranslator.OnTranslatorListener resultHandler) {
        new TranslatorManager.Builder(context)
                .setTranslatorDTO(requestList)
                .setTranslatorListener(resultHandler)
                .setTransCp(mKeyFrame.getTRLCP())
                .setModule("live_" + TAG + "_" + mLaunchModeName)
                .execute();
    }

    private void requestTRLTasks() {
        Context context = contextHolder.get();
        List<String> langList = mKeyFrame.getTRLReqLangs();
        List<String> strList = mKeyFrame.getTRLReqString();
        List<Double> props = mKeyFrame.getTRLReqLangProportions();
        // With an explicit source language, every string uses it with proportion 1.0. Otherwise,
        // string i uses language i and proportion i from the key frame, so those lists must be at
        // least as long as the strings.
        boolean isLangSetKnown = !srcLang.equals("") && !srcLang.equals("auto");
        final int taskNum = strList.size();
        mTaskStatusList = new boolean[taskNum];
        mCpList = new int[taskNum];
        mTranslatedStrList = new String[taskNum];

        StringBuilder msg = new StringBuilder();

        List<TranslateRequestDTO> trlRequestDTOList = new ArrayList<>();

        for (int i = 0; i < taskNum; i++) {
            String lang = (isLangSetKnown) ? (srcLang) : (langList.get(i));
            Double prop = (isLangSetKnown) ? Double.valueOf(1.0) : props.get(i);

            // Final copies are needed because the anonymous list below captures them.
            final String langCode = lang;
            final Double langProportion = prop;
            List<String> reqString = new ArrayList<>();
            reqString.add(strList.get(i));

            msg.append("New Task : ID = ");
            msg.append(String.format(Locale.getDefault(), "%03d", i));
            msg.append(", CP = ");
            msg.append(mKeyFrame.getTRLCP());
            msg.append(", [");
            msg.append(langCode);
            msg.append("->");
            msg.append(mKeyFrame.getTarLang());
            msg.append("] [");
            msg.append(String.format(Locale.getDefault(), "%.2f", langProportion));
            msg.append("] reqString USE_VISION_COULUD_V4:" );
            msg.append(USE_VISION_COULUD_V4);
            msg.append('\n');

            if (!USE_VISION_COULUD_V4) {
                TrlListenerImpl trlListener = new TrlListenerImpl(i, reqString, langCode, mKeyFrame.getTRLCP(),taskRequestListenerImpl);
                // When a string's language already equals the target, no request is sent. The echo
                // reports the untouched string as a success (error code -1).
                if (!langCode.equals(mKeyFrame.getTarLang())) {
                    executeTranslation(context, new ArrayList<TranslateRequestDTO>() {{
                        add(new TranslateRequestDTO(langCode, mKeyFrame.getTarLang(), reqString, langProportion));
                    }}, trlListener);
                } else {
                    TrlListenerImpl.runEchoTask(trlListener);
                }

                mTransTasks.add(trlListener);
            }else {
                // In batched mode requests are only collected here, in string order, so response i
                // later maps to task i.
                trlRequestDTOList.add(new TranslateRequestDTO(langCode, mKeyFrame.getTarLang(), reqString, langProportion));

            }

        }

        //vision cloud v4 use one task to do all traslations.
        if(USE_VISION_COULUD_V4) {
            // Task ID -1 marks the batched listener, which reports each response under its index.
            TrlListenerImpl multiLangTrlListener = new TrlListenerImpl(-1, null, null, mKeyFrame.getTRLCP(), taskRequestListenerImpl);
            executeTranslation(context, trlRequestDTOList, multiLangTrlListener);
            mTransTasks.add(multiLangTrlListener);
        }

        Log.i(TAG, msg.toString());
    }

    @Override
    public Boolean doInBackground(Void... params) {
        if (!prepareTRLRequestString(contextHolder.get())) {
            return false;
        }
        List<String> langTags = mKeyFrame.getTRLReqLangs();
        // Runs after prepareTRLRequestString has stored the languages, so the key frame's request
        // source language reflects the per-string languages.
        mKeyFrame.updateTRLReqSrcLangForMultiLangTask(langTags);

        Log.d(TAG, "doInBackground : " + "TRLReqSrcLang=" + mKeyFrame.getTRLReqSrcLang() + ", TarLang=" + mKeyFrame.getTarLang() + ", ReqStr=" + mKeyFrame.getTRLReqString());

        if (!checkLanguageSetValidity()) {
            return false;
        }

        requestTRLTasks();

        // Requests may still be running. The final result arrives later through TaskFinishHandler.
        mStatusListener.updateStatus(LiveTranslationTaskManager.STATUS.TRL_WAITING);

        return true;
    }

    /**
     * Collects per-task results and calls trlListener once, after every slot is marked done. A
     * negative task ID is the one case that reports at once.
     */
    private static class TaskFinishHandler implements OnTaskRequestListener {
        final TRLMultiLangTask task;

        /**
         * mTaskValidity turns true once any task succeeds. mErrorCode keeps the most recent
         * failure code.
         */
        private boolean mTaskValidity;
        private int mErrorCode;

        public TaskFinishHandler(TRLMultiLangTask task) {
            this.task = task;
            mTaskValidity = false;
            mErrorCode = -1;
        }

        /**
         * Reads the array of the current request round. An empty array counts as done.
         */
        public boolean checkAllTaskDone() {
            final boolean[] statusList = task.mTaskStatusList;

            for (boolean status : statusList) {
                if (!status) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public synchronized void onTaskFinish(int taskID, List<String> translatedStr, int tansEngineCp, int errorCode) {
            // Only the batched listener (ID -1) reaches here, through its error path. It forwards
            // the error straight away, because no slot can be marked.
            if (taskID < 0) {
                Log.w(TAG, "onTaskFinish() taskID < 0, errorCode:" + errorCode + "translatedStr:" + translatedStr);

                task.trlListener.onTransError(errorCode);
                return;
            }

            // Error code -1 means success, as the echo and success paths pass it.
            if (errorCode == -1) {
                mTaskValidity = true;
            } else {
                mErrorCode = errorCode;
            }

            task.mTaskStatusList[taskID] = true;
            // A failed task reports its own request string, so its slot keeps the untranslated
            // text. An empty list leaves the slot empty.
            task.mTranslatedStrList[taskID] = "";
            if (translatedStr.size() > 0) {
                task.mTranslatedStrList[taskID] = translatedStr.get(0);
            }
            task.mCpList[taskID] = tansEngineCp;

            if (checkAllTaskDone()) {
                // Picks the first reported CP that differs from the key frame's and is neither 2
                // nor 3. For example, key frame 1 and reported {1, 2, 4} gives 4. If none
                // qualifies, the key frame's value stays.
                int bestCP = task.mKeyFrame.getTRLCP();

                // take the first reported CP that differs from the key frame's, skipping 2 and 3
                for (int cp : task.mCpList) {
                    if ((bestCP != cp) && cp != 2 && cp != 3) {
                        bestCP = cp;
                        break;
                    }
                }

                // One success is enough to report success for the whole set. Failed slots then
                // carry their source text.
                if (mTaskValidity) {
                    // Each result is parsed as HTML and turned back into plain text, so markup is
                    // dropped and entities such as "&amp;" become "&".
                    List<String> allTranslatedStr = Stream.of(task.mTranslatedStrList)
                            .map(str -> Html.fromHtml(str).toString())
                            .collect(Collectors.toList());
                    task.trlListener.onTransSuccess(task.new TranslateResultList(allTranslatedStr, bestCP));
                    Log.d(TAG, "onTransSuccess call: " + bestCP + ", " + allTranslatedStr);
                } else {
                    task.trlListener.onTransError(mErrorCode);
                    Log.d(TAG, "onTransFail call : " + mErrorCode);
                }

                return;
            }
        }
    }

    /**
     * Wraps all translated strings, in task order, into one response carrying the key frame's
     * source and target languages and the chosen CP.
     */
    private class TranslateResultList extends ArrayList<TranslateResponseDTO> {
        public TranslateResultList(List<String> allTranslatedStr, int selectedLogoCP) {
            super();
            add(new TranslateResponseDTO(mKeyFrame.getSrcLang(), mKeyFrame.getTarLang(), allTranslatedStr, selectedLogoCP));
        }
    }


    /**
     * errorCode -1 means success. Any other value is a failure code.
     */
    public interface OnTaskRequestListener {
        void onTaskFinish(int taskID, List<String> translatedStr, int tansEngineCp, int errorCode);
    }

    /**
     * Receives translator callbacks for one string, or for all strings when its ID is -1, and
     * forwards them to the shared handler.
     */
    public static class TrlListenerImpl implements AbsTranslator.OnTranslatorListener {
        private int mTaskID;
        private String mSrcLangCode;
        private List<String> mReqStr;
        private int mCP;
        OnTaskRequestListener mOnTaskRequestListener;

        public TrlListenerImpl(int taskID, List<String> reqStr, String srcLangCode, int CP, OnTaskRequestListener taskRequestListener) {
            mTaskID = taskID;
            mSrcLangCode = srcLangCode;
            mReqStr = reqStr;
            mCP = CP;
            mOnTaskRequestListener = taskRequestListener;
        }

        /**
         * Runs synchronously on the calling thread, so the handler may finish the whole set while
         * the request loop is still running.
         */
        public static void runEchoTask(TrlListenerImpl trlListener) {
            trlListener.echoTask();
        }

        private void echoTask() {
            mOnTaskRequestListener.onTaskFinish(mTaskID, mReqStr, mCP, -1);
        }

        /**
         * On failure the request strings are passed on as the result, which is how a failed slot
         * keeps its source text.
         */
        @Override
        public synchronized void onTransError(int errorCode) {
            Log.i(TAG, "Fail : I_ = " + String.format("%03d", mTaskID) + ", CP = " + mCP + ", Original[" + mSrcLangCode + "]" + ", error = " + errorCode);
            Log.d(TAG, "Fail : I_ = " + String.format("%03d", mTaskID) + ", " + mReqStr);
            mOnTaskRequestListener.onTaskFinish(mTaskID, mReqStr, mCP, errorCode);
        }

        @Override
        public void onTransSuccess(List<TranslateResponseDTO> responseDTOS) {
            // No response is reported as a server error, so this task's slot still finishes.
            if (responseDTOS == null || responseDTOS.size() == 0) {
                Log.w(TAG, "onTransSuccess TranslateResponseDTO is empty");
                onTransError(AbsTranslator.ERR.SERVER_ERROR);
                return;
            }

            // A per-string listener uses only the first response and adopts its engine CP, so
            // later failure logs show the engine that answered.
            if (mTaskID >= 0) {
                List<String> translatedStr = responseDTOS.get(0).strList;
                int tansEngineCp = responseDTOS.get(0).tansEngineCP;
                String dstLang = responseDTOS.get(0).dstLang;
                mCP = tansEngineCp;
                Log.i(TAG, "Success : I_ = " + String.format("%03d", mTaskID) + ", CP = " + mCP + ", Original[" + mSrcLangCode + "]" + " = mReqStr, Translated[" + dstLang + "]");
                Log.d(TAG, "Success : I_ = " + String.format("%03d", mTaskID) + " " + mReqStr + " => " + translatedStr);
                mOnTaskRequestListener.onTaskFinish(mTaskID, translatedStr, mCP, -1);

            } else {
                // Responses are matched to tasks by position, so they must come back in request
                // order.
                for(int i=0; i < responseDTOS.size(); i++) {
                    TranslateResponseDTO responseDTO = responseDTOS.get(i);
                    List<String> translatedStr = responseDTO.strList;
                    int tansEngineCp = responseDTO.tansEngineCP;
                    String dstLang = responseDTO.dstLang;
                    String srcLang = responseDTO.srcLang;
                    Log.i(TAG, "Success : I_ = " + String.format("%03d", i) + ", CP = " + responseDTO.tansEngineCP + ", Original[" + srcLang + "]" + " = "+ mReqStr +", Translated[" + dstLang + "]");
                    Log.d(TAG, "Success : I_ = " + String.format("%03d", mTaskID) + " " + mReqStr + " => " + translatedStr);

                    mOnTaskRequestListener.onTaskFinish(i, translatedStr, tansEngineCp, -1);
                }
            }

        }
    }
}
