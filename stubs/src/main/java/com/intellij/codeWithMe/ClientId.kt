// Stand-in for the IDE host: identifies a client (the local host user or a guest) by its id string.
package com.intellij.codeWithMe

data class ClientId(val value: String) {
  override fun toString(): String = "ClientId($value)"

  companion object {
    @JvmStatic
    val localId: ClientId = ClientId("Host")
  }
}
