package com.intellij.jpa.jpb.model.core

/**
 * One run of a use case that gives a result.
 */
interface UseCase<T> {
    suspend fun run(): T
}
