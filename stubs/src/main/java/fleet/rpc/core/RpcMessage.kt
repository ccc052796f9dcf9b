// Stand-in for the IDE host: messages of the remote procedure call protocol
package fleet.rpc.core

import kotlinx.serialization.json.JsonElement

sealed interface RpcMessage {
  data class CallRequest(
    val requestId: String,
    val service: String,
    val method: String,
    val args: JsonElement,
    val meta: Map<String, JsonElement> = emptyMap(),
  ) : RpcMessage

  data class CallResult(
    val requestId: String,
    val result: JsonElement,
    val meta: Map<String, JsonElement> = emptyMap(),
  ) : RpcMessage
}
