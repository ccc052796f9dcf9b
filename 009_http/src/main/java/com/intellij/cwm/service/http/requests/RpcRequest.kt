package com.intellij.cwm.service.http.requests

import java.net.URI

/** The services of the session service's HTTP interface. */
enum class RpcService { session, credentials, token }

/**
 * One call of the session service: [service] and [methodName] name the endpoint under [uri];
 * [context] is the body sent.
 */
abstract class RpcRequest(
  val uri: URI,
  val service: RpcService,
  val methodName: String,
  val context: Any,
) {
  val httpMethod: String get() = "POST"
  val contentType: String get() = "application/json"
  val headers: Map<String, String> get() = emptyMap()
}
