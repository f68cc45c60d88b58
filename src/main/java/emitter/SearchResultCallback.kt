package emitter

/** The emitter a search delivers its (results, keywords) pair through. */
typealias SearchResultCallback = io.reactivex.ObservableEmitter<Any?>
