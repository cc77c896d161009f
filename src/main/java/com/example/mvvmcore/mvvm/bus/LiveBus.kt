/*
 * A process-wide event bus keyed by event class: each class lazily gets one shared AppLiveData,
 * and post delivers an event to the channel for its class.
 */
package com.example.mvvmcore.mvvm.bus

import androidx.lifecycle.AppLiveData

import java.util.concurrent.ConcurrentHashMap

@Suppress("UNCHECKED_CAST")
object LiveBus {
    private val busMap by lazy { ConcurrentHashMap<Class<*>, AppLiveData<*>>() }
    private fun <T> getOrCreateLiveData(clazz: Class<T>) =
        busMap.getOrPut(clazz) { AppLiveData<T>() }

    fun <T> getLiveData(clazz: Class<T>): AppLiveData<T> {
        return getOrCreateLiveData(clazz) as AppLiveData<T>
    }

    /**
     * The key is the event's runtime class, so observers of a parent class do not receive subclass
     * events.
     */
    fun post(event: Any) {
        getLiveData(event.javaClass).postValue(event)
    }
}
