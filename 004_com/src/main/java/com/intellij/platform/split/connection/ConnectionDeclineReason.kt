package com.intellij.platform.split.connection

/** Why a connection request was declined. */
enum class ConnectionDeclineReason { UserDeclined, GuestLimitReached }
