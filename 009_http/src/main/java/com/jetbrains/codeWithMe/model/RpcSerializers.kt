package com.jetbrains.codeWithMe.model

import kotlinx.serialization.modules.SerializersModule

/** The serializers of the session service's models. */
object RpcSerializers {
  private val module = SerializersModule { }

  fun serializers(): SerializersModule = module
}
