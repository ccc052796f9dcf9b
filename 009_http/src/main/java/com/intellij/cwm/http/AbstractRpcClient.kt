package com.intellij.cwm.http

import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.function.Supplier
import kotlin.reflect.KClass

/**
 * Calls the session service over HTTP: the request object goes as JSON to `<url>/<service>/<method>`,
 * the answer comes back through the call's deserializer, with the HTTP status.
 */
abstract class AbstractRpcClient(private val config: ClientConfig) {
  protected val logger: Supplier<Logger> = Supplier { Logger.getInstance(javaClass) }

  private val http: HttpClient by lazy { HttpClient.newHttpClient() }

  /** Sends [request]; an answer outside 2xx throws [ErrorHttpResponseException]. */
  protected fun <T : Any> execute(serviceName: String,
                                  methodName: String,
                                  httpMethod: String,
                                  contentType: String,
                                  extraHeaders: Map<String, String>,
                                  deserializer: RpcDeserializer,
                                  responseClass: KClass<T>,
                                  request: Any): Pair<T, Int> {
    val target = URI(config.url.trimEnd('/') + "/" + serviceName + "/" + methodName)
    val body = Json.encodeToString(serializer(request.javaClass), request)
    val builder = HttpRequest.newBuilder(target)
      .header("Content-Type", contentType)
      .method(httpMethod, HttpRequest.BodyPublishers.ofString(body))
    extraHeaders.forEach { (name, value) -> builder.header(name, value) }
    val response = http.send(builder.build(), HttpResponse.BodyHandlers.ofString())
    if (response.statusCode() !in 200..299) {
      throw ErrorHttpResponseException(response.statusCode(), response.body())
    }
    return deserializer.deserialize(response.body(), responseClass) to response.statusCode()
  }
}
