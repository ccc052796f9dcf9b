// Stand-in for the IDE host: remote-development protocol model, answers of a browser query
package com.jetbrains.rd.ide.model

abstract class RdCefQueryResponse

class RdCefQuerySuccess(val response: String) : RdCefQueryResponse() {
  override fun toString() = "RdCefQuerySuccess($response)"
}

class RdCefQueryFailure(val errorCode: Int, val message: String?) : RdCefQueryResponse() {
  override fun toString() = "RdCefQueryFailure($errorCode, $message)"
}
