// Stand-in for the Deep Sky text extraction SDK's opt-in marker for Samsung OCR calls that may still change.
package com.samsung.android.app.sdk.deepsky.textextraction.ocrwrapper

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class ExperimentalSamsungOcrApi
