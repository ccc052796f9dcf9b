package com.jetbrains.thinclient.session

/** What an attempt to connect to a host ends with. */
interface ConnectionResult

/** The host answered with an event instead of a session. */
class ClientEvent(val message: String) : ConnectionResult

/** The connection closed before a session was opened. */
object ConnectionClosed : ConnectionResult

/** Client and host speak different protocol versions. */
class ProtocolMismatch(val localBuild: String, val remoteBuild: String) : ConnectionResult
