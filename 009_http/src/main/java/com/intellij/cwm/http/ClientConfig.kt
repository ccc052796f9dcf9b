package com.intellij.cwm.http

/** Where the session service is, and how the client signs in to it. */
sealed class ClientConfig(val url: String)

/** Signs in with the session's user name and password. */
class CredentialsConfig(url: String, val userName: String, val password: String) : ClientConfig(url)

/** Signs in by exchanging one-time tokens. */
class TokenConfig(url: String) : ClientConfig(url)
