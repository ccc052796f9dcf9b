package com.jetbrains.rdserver.lux.services

internal class RemoveItemsTask(private val items: List<Int>) {

    // Drops the given items from the cache of every open host connection.
    suspend operator fun invoke() {
        LuxHostConnection.allInstances.forEach { connection ->
            connection.removeItemsFromCache(items)
        }
    }
}
