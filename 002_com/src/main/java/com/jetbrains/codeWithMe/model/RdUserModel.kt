package com.jetbrains.codeWithMe.model

/**
 * A session user: id, display name and colour bucket.
 */
data class RdUserModel(val userId: RdUserId, val name: String, val colorBucket: Int)
