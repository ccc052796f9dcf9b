// Stand-in for the IDE host: split-mode connection layer, transport kinds
package com.intellij.platform.split.connection

enum class TransportType { TCP, WEBSOCKET, RELAY }
