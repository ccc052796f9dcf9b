// Stand-in for the IDE host: the state of a connection confirmation
package com.jetbrains.rdserver.session

enum class ConnectionState { Accepted, UserDeclined, GuestLimitReached, PasswordRequired }
