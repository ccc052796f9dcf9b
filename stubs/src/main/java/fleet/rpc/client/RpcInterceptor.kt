// Stand-in for the IDE host: sees every remote call going out and every result coming back
package fleet.rpc.client

import fleet.rpc.core.RpcMessage

interface RpcInterceptor {
  suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest = request

  suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
  }
}

class RpcCausalityTimeout(message: String, cause: Throwable?) : RuntimeException(message, cause)
