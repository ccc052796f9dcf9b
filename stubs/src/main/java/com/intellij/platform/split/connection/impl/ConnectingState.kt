// Stand-in for the IDE host: the transport state of a connection that is still being established.
package com.intellij.platform.split.connection.impl

class ConnectingState
