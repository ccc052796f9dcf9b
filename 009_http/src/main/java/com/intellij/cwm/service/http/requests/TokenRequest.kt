package com.intellij.cwm.service.http.requests

import java.net.URI

/** Exchanges a one-time token. */
class TokenRequest(uri: URI, oneTimeToken: String) : RpcRequest(uri, RpcService.token, "exchange", oneTimeToken)
