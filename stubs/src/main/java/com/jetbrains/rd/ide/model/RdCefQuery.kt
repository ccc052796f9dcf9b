// Stand-in for the IDE host: remote-development protocol model, a browser query sent by the client
package com.jetbrains.rd.ide.model

class RdCefQuery(val queryId: Long, val request: String, val persistent: Boolean, val frame: RdCefFrame)
