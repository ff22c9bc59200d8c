/*
 * Models an operation's lifecycle as one of four states: idle, loading, success carrying the data,
 * or error carrying the exception.
 */
package com.pribetra.sunview.base

sealed class State<out T> {

    object Idle : State<Nothing>()

    object Loading : State<Nothing>()

    data class Success<out T>(val data: T) : State<T>()

    data class Error(val error: Exception) : State<Nothing>()


}
