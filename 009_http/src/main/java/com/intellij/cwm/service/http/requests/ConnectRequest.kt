package com.intellij.cwm.service.http.requests

import com.jetbrains.codeWithMe.model.ConnectInfo
import java.net.URI

/** Reports a guest connection. */
class ConnectRequest(uri: URI, info: ConnectInfo) : RpcRequest(uri, RpcService.session, "connect", info)
