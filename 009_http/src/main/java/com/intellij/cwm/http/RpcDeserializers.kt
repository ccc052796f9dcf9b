package com.intellij.cwm.http

import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import kotlin.reflect.KClass

/** Turns the JSON body of a session-service answer into the response object. */
abstract class RpcDeserializer(serializers: SerializersModule) {
  private val json = Json {
    serializersModule = serializers
    ignoreUnknownKeys = true
  }

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> deserialize(body: String, responseClass: KClass<T>): T =
    if (responseClass == EmptyResponse::class) EmptyResponse as T
    else json.decodeFromString(serializer(responseClass.java), body) as T
}

class ConnectDeserializer(serializers: SerializersModule) : RpcDeserializer(serializers)
class ConnectFallbackDeserializer(serializers: SerializersModule) : RpcDeserializer(serializers)
class DisconnectDeserializer(serializers: SerializersModule) : RpcDeserializer(serializers)
class DisconnectFallbackDeserializer(serializers: SerializersModule) : RpcDeserializer(serializers)
class SendRequestDeserializer(serializers: SerializersModule) : RpcDeserializer(serializers)
class SendPayloadDeserializer(serializers: SerializersModule) : RpcDeserializer(serializers)
class RefreshDeserializer(serializers: SerializersModule) : RpcDeserializer(serializers)
class ExchangeTokenDeserializer(serializers: SerializersModule) : RpcDeserializer(serializers)
class ExecuteDeserializer(serializers: SerializersModule) : RpcDeserializer(serializers)
