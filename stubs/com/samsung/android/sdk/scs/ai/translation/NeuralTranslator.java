// Stand-in for the SCS neural translation SDK. The device's translation service is outside this app, so this
// stand-in does not translate: a request whose source and target languages are the same gives its text back
// unchanged, and any other request gives the text marked with the target language code, e.g. "[ko] text".
// Language directions between any two languages named in a request are offered as ready (ENABLED); a model
// "download" just marks its direction ready. Results and errors reach listeners on the main thread.
package com.samsung.android.sdk.scs.ai.translation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.samsung.android.sdk.scs.base.tasks.Task;
import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;
import com.samsung.android.sivs.ai.sdkcommon.translation.LanguageDirection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class NeuralTranslator {
    private static final String TAG = "NeuralTranslator";

    /** Hears the outcome of one translation, or of each chunk of a chunked one. */
    public interface ResultListener {
        void onResult(NeuralTranslationResult result);

        void onError(NeuralTranslationErrorCode errorCode);
    }

    final Context context;
    final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<LanguageDirection, LanguageDirectionState> directions = new ConcurrentHashMap<>();
    private volatile boolean connected;

    public NeuralTranslator(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Connects to the translation service. */
    public Task<Boolean> connectService() {
        return submit(new TaskRunnable<Boolean>() {
            @Override
            public void execute() {
                mSource.setResult(Boolean.TRUE);
            }

            @Override
            public String getFeatureName() {
                return "translation";
            }
        }, 0);
    }

    /** Loads the directions between the given languages (both ways). */
    public Task<Map<LanguageDirection, LanguageDirectionState>> loadLanguageDirections(List<String> languages) {
        return submit(new TaskRunnable<Map<LanguageDirection, LanguageDirectionState>>() {
            @Override
            public void execute() {
                Map<LanguageDirection, LanguageDirectionState> map = new ConcurrentHashMap<>();
                for (String source : languages) {
                    for (String target : languages) {
                        if (!language(source).equals(language(target))) {
                            map.put(new LanguageDirection(language(source), language(target)), LanguageDirectionState.ENABLED);
                        }
                    }
                }
                mSource.setResult(map);
            }

            @Override
            public String getFeatureName() {
                return "translation";
            }
        }, 1);
    }

    /** Gets the model of a direction ready; the task's result is the direction. */
    public Task<LanguageDirection> downloadModel(LanguageDirection direction) {
        return submit(new TaskRunnable<LanguageDirection>() {
            @Override
            public void execute() {
                mSource.setResult(direction);
            }

            @Override
            public String getFeatureName() {
                return "translation";
            }
        }, 2);
    }

    private <T> Task<T> submit(TaskRunnable<T> runnable, int opcode) {
        runnable.getTask().addOnCompleteListener(new TranslatorCompleteListener(this, opcode));
        executor.execute(runnable);
        return runnable.getTask();
    }

    public List<LanguageDirection> getEnabledDirections() {
        return directions.entrySet().stream().filter(NeuralTranslator.<Map.Entry<LanguageDirection, LanguageDirectionState>>typed(new ListFilterPredicate(0))).map(Map.Entry::getKey).collect(Collectors.toList());
    }

    public List<LanguageDirection> getAvailableDirections() {
        return directions.entrySet().stream().filter(NeuralTranslator.<Map.Entry<LanguageDirection, LanguageDirectionState>>typed(new ListFilterPredicate(1))).map(Map.Entry::getKey).collect(Collectors.toList());
    }

    public List<LanguageDirection> getDirectionsFrom(String sourceLanguage) {
        return new ArrayList<>(directions.keySet()).stream().filter(NeuralTranslator.<LanguageDirection>typed(new TranslationFilterPredicate(sourceLanguage, 0))).collect(Collectors.toList());
    }

    public List<LanguageDirection> getDirectionsIn(LanguageDirectionState state) {
        return directions.entrySet().stream().filter(NeuralTranslator.<Map.Entry<LanguageDirection, LanguageDirectionState>>typed(new TranslationFilterPredicate(state, 1))).map(Map.Entry::getKey).collect(Collectors.toList());
    }

    /** Translates the whole text; listener (may be null) hears the outcome. */
    public Task<NeuralTranslationResult> translate(NeuralTranslationRequest request, ResultListener listener) {
        NeuralTranslationRunnable runnable = new NeuralTranslationRunnable(this, request, listener);
        executor.execute(new TaskRunnableDispatcher(runnable, 1));
        return runnable.getTask();
    }

    /** Translates line by line; chunkListener (may be null) hears each line, the task the whole. */
    public Task<NeuralTranslationResult> translateByChunk(NeuralTranslationRequest request, ResultListener chunkListener) {
        NeuralTranslationByChunkRunnable runnable = new NeuralTranslationByChunkRunnable(this, request, chunkListener);
        executor.execute(new TaskRunnableDispatcher(runnable, 0));
        return runnable.getTask();
    }

    /** Translates through the on-device language model; the request's listener hears the outcome. */
    public Task<NeuralTranslationResult> translateWithLlm(LlmTranslationRequest llmRequest) {
        Task<NeuralTranslationResult> task = translate(llmRequest.getRequest(), null);
        // NeuralTranslationCompleteListener(handler, llmRequest, request) does the same once its other roles compile.
        task.addOnCompleteListener(t -> onLlmTranslationComplete(handler, llmRequest, llmRequest.getRequest(), t));
        return task;
    }

    /** The dispatching predicates are raw; this gives them the element type of the stream they filter. */
    @SuppressWarnings("unchecked")
    private static <T> Predicate<T> typed(Predicate predicate) {
        return (Predicate<T>) predicate;
    }

    public void close() {
        executor.shutdown();
        connected = false;
    }

    /** The primary language subtag in lower case: "en-US" gives "en". */
    static String language(String tag) {
        if (tag == null) {
            return "";
        }
        String primary = tag.split("[-_]")[0];
        return primary.toLowerCase(Locale.ROOT);
    }

    /** See the note at the top of the file. */
    static NeuralTranslationResult translateText(NeuralTranslationRequest request) throws NeuralTranslationException {
        if (request == null || request.getText() == null) {
            throw new NeuralTranslationException(NeuralTranslationErrorCode.INVALID_INPUT);
        }
        String source = language(request.getSourceLanguage());
        String target = language(request.getTargetLanguage());
        if (target.isEmpty()) {
            throw new NeuralTranslationException(NeuralTranslationErrorCode.UNSUPPORTED_LANGUAGE);
        }
        String text = request.getText();
        String translated = source.equals(target) || text.trim().isEmpty() ? text : "[" + target + "] " + text;
        return new NeuralTranslationResult(translated, request.getSourceLanguage(), request.getTargetLanguage());
    }

    public static boolean isEnabledEntry(Map.Entry entry) {
        return entry.getValue() == LanguageDirectionState.ENABLED;
    }

    public static boolean isAvailableEntry(Map.Entry entry) {
        return entry.getValue() == LanguageDirectionState.AVAILABLE;
    }

    public static boolean matchesLanguage(String language, LanguageDirection direction) {
        return language(language).equals(language(direction.getSource()));
    }

    public static boolean matchesDirectionState(LanguageDirectionState state, Map.Entry entry) {
        return entry.getValue() == state;
    }

    public static void onServiceTaskComplete(NeuralTranslator translator, Task task) {
        translator.connected = task.isSuccessful() && Boolean.TRUE.equals(task.getResult());
        Log.i(TAG, "service connected: " + translator.connected);
    }

    public static void onLanguageTaskComplete(NeuralTranslator translator, Task task) {
        if (task.isSuccessful() && task.getResult() instanceof Map) {
            translator.directions.putAll((Map<LanguageDirection, LanguageDirectionState>) task.getResult());
        } else {
            Log.w(TAG, "loading language directions failed", task.getException());
        }
    }

    public static void onModelTaskComplete(NeuralTranslator translator, Task task) {
        if (task.isSuccessful() && task.getResult() instanceof LanguageDirection) {
            translator.directions.put((LanguageDirection) task.getResult(), LanguageDirectionState.ENABLED);
        } else {
            Log.w(TAG, "model download failed", task.getException());
        }
    }

    public static void onLlmTranslationComplete(Handler handler, LlmTranslationRequest llmRequest,
            NeuralTranslationRequest request, Task task) {
        Log.d(TAG, "llm translation to " + request.getTargetLanguage() + " done: " + task.isSuccessful());
        handler.post(new LlmTranslationRunnable(llmRequest, task, task.isSuccessful() ? 0 : 1));
    }

    public static void notifyLlmResult(LlmTranslationRequest llmRequest, Task task) {
        if (llmRequest.getListener() != null) {
            llmRequest.getListener().onResult((NeuralTranslationResult) task.getResult());
        }
    }

    public static void notifyLlmError(LlmTranslationRequest llmRequest, Task task) {
        if (llmRequest.getListener() != null) {
            llmRequest.getListener().onError(NeuralTranslationErrorCode.of(task.getException()));
        }
    }
}
