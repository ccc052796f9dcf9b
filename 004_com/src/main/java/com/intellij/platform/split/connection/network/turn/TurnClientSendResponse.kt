/*
 * Lets a coroutine suspend, without blocking a thread, until the wrapped future yields its
 * response message.
 */
package com.intellij.platform.split.connection.network.turn

import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.future.await

import org.ice4j.message.Message

internal class TurnClientSendResponse(private val responseFuture: CompletableFuture<Message>) {
  /**
   * A future that completed exceptionally rethrows its exception here.
   */
  suspend operator fun invoke(): Message = responseFuture.await()
}
