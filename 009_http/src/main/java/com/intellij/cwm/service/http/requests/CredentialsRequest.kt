package com.intellij.cwm.service.http.requests

import com.jetbrains.codeWithMe.model.CredentialsPayload
import java.net.URI

/** Refreshes the session with its credentials. */
class CredentialsRequest(uri: URI, payload: CredentialsPayload) : RpcRequest(uri, RpcService.credentials, "refresh", payload)
