package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.J.E
import com.intellij.platform.split.connection.J.M
import com.jetbrains.rd.framework.IProtocol
import java.security.cert.X509Certificate

/** What a client session is launched with: the product, its licence data, the protocol to the host and the host's certificate. */
interface ConnectionFlags {
  fun getProductInfo(): M
  fun getLicense(): E
  fun getProtocol(): IProtocol
  fun getCertificate(): X509Certificate
}
