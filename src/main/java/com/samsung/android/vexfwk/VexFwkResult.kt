package com.samsung.android.vexfwk

/**
 * A type for Failure or Success. It is a similar concept of Kotlin [kotlin.Result].
 *
 * @param T a result type of Success.
 * @param E an error type of Failure.
 */
sealed class VexFwkResult<out T, out E> {
    /**
     * The type for Success.
     *
     * @param value a result value for an operation.
     */
    data class Success<out T>(val value: T) : VexFwkResult<T, Nothing>()

    /**
     * The type for Failure.
     *
     * @param error an error value for an operation.
     */
    data class Failure<out E>(val error: E) : VexFwkResult<Nothing, E>()

    /**
     * Takes the base [VexFwkResult] as [VexFwkResult.Success.value] and convert this to another type.
     *
     * @param transform the conversion function.
     * @return new instance of [VexFwkResult]
     */
    fun <R> map(transform: (T) -> R): VexFwkResult<R, E> = when (this) {
        is Success -> Success(transform(value))
        is Failure -> Failure(error)
    }

    /**
     * Invoke action when this instance is [Failure].
     *
     * @param action an action for Failure case.
     * @return this instance of [VexFwkResult].
     */
    fun onFailure(action: (error: E) -> Unit) = apply {
        // apply returns this same instance, so calls chain, e.g. result.onSuccess { }.onFailure {
        // }. Only one of the two actions ever runs.
        if (this is Failure) {
            action(this.error)
        }
    }

    /**
     * Invoke action when this instance is [Success].
     *
     * @param action an action for Success case.
     * @return this instance of [VexFwkResult].
     */
    fun onSuccess(action: (value: T) -> Unit) = apply {
        // Runs only for Success. An exception thrown by action is not caught and reaches the
        // caller.
        if (this is Success) {
            action(this.value)
        }
    }
}
