// Stand-in for the IDE host: messages of the remote procedure call protocol
package fleet.rpc.core

import kotlinx.serialization.json.JsonElement

sealed interface RpcMessage {
  data class CallRequest(val meta: Map<String, JsonElement>) : RpcMessage

  class CallResult(val meta: Map<String, JsonElement>) : RpcMessage
}
