/*
 * A sealed set of session steps, each run by suspending and described as text.
 */
package com.jetbrains.thinclient.session

sealed interface SessionStep {
    suspend fun run()

    fun describe(): String
}
