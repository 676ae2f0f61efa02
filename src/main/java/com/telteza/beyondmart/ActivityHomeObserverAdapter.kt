/*
 * Lets a plain Kotlin function act as a LiveData Observer, passing each change straight to it.
 */
package com.telteza.beyondmart

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer adapter for Kotlin lambda
class ActivityHomeObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = function(value)
    
    /**
     * Two adapters are equal when they wrap the same function, and hashCode agrees with this.
     */
    override fun equals(other: Any?) =
        other is Observer<*>
                && other is FunctionAdapter
                && functionDelegate == other.functionDelegate

    override fun getFunctionDelegate(): Function<*> = function
    override fun hashCode() = functionDelegate.hashCode()
}
