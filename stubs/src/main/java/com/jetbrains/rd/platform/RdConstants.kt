// Stand-in for the IDE host: constants of the remote-development platform.
package com.jetbrains.rd.platform

object RdConstants {
  /** Characters a user's display name may not contain (control characters and markup brackets). */
  @JvmStatic
  val notAllowedNameCharactersRegex: Regex = Regex("[\\p{Cntrl}<>]")
}
