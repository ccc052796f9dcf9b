// Stand-in for the IDE host: kinds of client sessions
package com.intellij.openapi.client

enum class ClientKind { LOCAL, CONTROLLER, GUEST, REMOTE, ALL }
