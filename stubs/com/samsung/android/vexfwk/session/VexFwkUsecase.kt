// Stand-in for the vision extension framework's use cases: which processing a session is opened for.
package com.samsung.android.vexfwk.session

enum class VexFwkUsecase {
    IMAGE_TRANSLATION,
    IMAGE_REMOVAL_SUGGESTION,
    DOCUMENT_DETECTION,
    DOCUMENT_REFINE,
    DOCUMENT_DEWARP,
}
