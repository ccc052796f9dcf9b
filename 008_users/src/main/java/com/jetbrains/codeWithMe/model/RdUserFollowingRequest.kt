package com.jetbrains.codeWithMe.model

/** A request that the receiving side follows the user [userId]; [force] follows without asking. */
data class RdUserFollowingRequest(val userId: RdUserId, val force: Boolean)
