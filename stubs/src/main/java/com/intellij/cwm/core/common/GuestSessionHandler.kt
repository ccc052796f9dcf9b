// Stand-in for the IDE host: reports guest connections of a session to the session service.
package com.intellij.cwm.core.common

interface GuestSessionHandler {
  suspend fun reportConnected(transportType: String,
                              clientAnonymizedInstallId: String,
                              connectedClientMoniker: String?,
                              connectedUserSubject: String?)

  suspend fun reportDisconnected(transportType: String,
                                 clientConnectionDurationInMillis: Long,
                                 disconnectReason: String,
                                 clientAnonymizedInstallId: String,
                                 disconnectedClientMoniker: String?,
                                 disconnectedUserSubject: String?)
}
