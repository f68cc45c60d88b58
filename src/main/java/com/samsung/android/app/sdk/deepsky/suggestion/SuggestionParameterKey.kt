package com.samsung.android.app.sdk.deepsky.suggestion

/**
 * Supplement parameters for additional filtering logic.
 */
object SuggestionParameterKey {
    /**
     * Image object-based filtering
     */
    const val IMAGE_OBJECT = "suggestion_image_object"
    /**
     * Further parameter keys; unlike IMAGE_OBJECT, these strings carry no prefix.
     */
    const val KNOWLEDGE = "knowledge"
    const val CANDIDATE_ACTION_LIST = "candidate_action_list"
    const val CONTEXT_FILTER_LIST = "context_filter_list"
    const val CONDITION_AND = "condition_and"
}
