package com.jetbrains.codeWithMe.model

/** Following [fromUser] was moved on to [toUser], whom [fromUser] follows. */
data class RdUserFollowingRetarget(val fromUser: RdUserModel, val toUser: RdUserModel)
