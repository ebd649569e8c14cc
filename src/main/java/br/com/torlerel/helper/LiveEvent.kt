/*
 * Every observer is wrapped in a PendingObserver kept in wrappers. setValue marks each wrapper
 * pending before dispatching, and a wrapper forwards a value only while pending, then clears the
 * flag. A new wrapper starts not pending, so the current value LiveData hands a newly attached
 * observer is swallowed. toSingleEvent routes another LiveData's values through this same path.
 */
package br.com.torlerel.helper

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * LiveData whose observers each receive a value once: an observer that starts observing later does
 * not get the value that was set before.
 */
class LiveEvent<T> : MediatorLiveData<T>() {

    private val wrappers = mutableSetOf<PendingObserver<in T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = PendingObserver(observer)
        wrappers.add(wrapper)
        super.observe(owner, wrapper)
    }

    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        val wrapper = PendingObserver(observer)
        wrappers.add(wrapper)
        super.observeForever(wrapper)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        // Matches the wrapper itself or the observer it wraps, because callers hold their own
        // observer while LiveData holds the wrapper.
        val wrapper = wrappers.firstOrNull { it === observer || it.observer === observer }
        if (wrapper != null) {
            wrappers.remove(wrapper)
            super.removeObserver(wrapper)
        } else {
            super.removeObserver(observer)
        }
    }

    @MainThread
    override fun setValue(value: T) {
        wrappers.forEach { it.pending = true }
        super.setValue(value)
    }

    private class PendingObserver<T>(val observer: Observer<T>) : Observer<T> {
        var pending = false

        override fun onChanged(value: T) {
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }
    }
}

/** Each value of this LiveData, delivered once to each observer. */
fun <T> LiveData<T>.toSingleEvent(): LiveData<T> {
    val result = LiveEvent<T>()
    result.addSource(this) { result.setValue(it) }
    return result
}
