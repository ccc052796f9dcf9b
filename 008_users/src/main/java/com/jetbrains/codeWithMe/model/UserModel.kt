package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/**
 * The session's users as the two sides share them.
 */
class UserModel {
  val users: ViewableMap<RdUserId, RdUserModel> = ViewableMap()
  val userProperties: ViewableMap<RdUserId, RdUserProperties> = ViewableMap()

  /** Follower id to the id of the user followed. */
  val followers: ViewableMap<RdUserId, RdUserId> = ViewableMap()

  /** The user this side follows, null when following nobody. */
  val follow: Property<RdUserId?> = Property(null)

  val followingRequest: Signal<RdUserFollowingRequest> = Signal()
  val stopFollowingRequest: Signal<RdUserId> = Signal()
  val jumpTo: Signal<RdUserId> = Signal()
  val followingRetarget: Signal<RdUserFollowingRetarget> = Signal()
}
