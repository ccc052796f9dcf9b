package com.intellij.cwm.plugin.common.users

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

/**
 * The users of a collaboration session as one side sees them: who is there and connected, who follows
 * whom, and the per-user actions.
 */
abstract class UserManager(val project: Project) {
  /** Lives as long as this manager. */
  protected val serviceLifetime: Lifetime = LifetimeDefinition()

  private val myConnectableUsers = ViewableMap<RdUserId, ConnectableUser>()

  val connectableUsers: IViewableMap<RdUserId, ConnectableUser> get() = myConnectableUsers

  /** The users that follow the local user. */
  protected val followersList: ViewableList<RdUserModel> = ViewableList()

  /** The user the local user follows, null when following nobody. */
  protected val leadProperty: Property<RdUserModel?> = Property(null)

  val lead: IPropertyView<RdUserModel?> get() = leadProperty

  /** The user that was followed last, kept when following stops. */
  var recentLead: Property<RdUserModel?> = Property(null)
    protected set

  /** The local user. */
  val me: IPropertyView<RdUserModel?> = Property(null)

  protected val sessionEnabledProperty: Property<Boolean> = Property(false)

  /** Whether the collaboration actions may be used on this side. */
  open val cwmActionsAllowed: Boolean get() = true

  /** Adds [user] to the session's users until [lifetime] ends. */
  protected fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    myConnectableUsers[user.userId] = ConnectableUser(user, Property(true))
    lifetime.onTermination {
      myConnectableUsers.remove(user.userId)
      if (leadProperty.value == user) leadProperty.value = null
    }
  }

  abstract fun jumpTo(user: RdUserModel)

  abstract fun startFollowing(user: RdUserModel)

  abstract fun stopFollowing()

  protected abstract fun getUserProperties(user: RdUserModel): RdUserProperties?

  /** The actions offered for [user]: follow (or stop following) and jump to the user. */
  open fun createUserActions(user: RdUserModel): List<AnAction> {
    if (!cwmActionsAllowed || user == me.value) return emptyList()
    val follow = object : AnAction(user.name) {
      override fun actionPerformed(e: AnActionEvent) {
        if (lead.value == user) stopFollowing() else startFollowing(user)
      }
    }
    val jump = object : AnAction(user.name) {
      override fun actionPerformed(e: AnActionEvent) = jumpTo(user)
    }
    return listOf(follow, jump)
  }
}
