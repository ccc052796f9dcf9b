// Stand-in for the IDE host: names a connected client for the session service.
package com.intellij.cwm.core.common

import com.jetbrains.codeWithMe.impl.ClientInfo

object ClientMonikerUtil {
  @JvmStatic
  fun clientMoniker(clientInfo: ClientInfo): String? = clientInfo.productCode()
}
