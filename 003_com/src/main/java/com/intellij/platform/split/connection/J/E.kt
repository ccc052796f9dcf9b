package com.intellij.platform.split.connection.J

/** The licence data a client session is launched with: the product, its backend plug-ins and licence facts. */
interface E {
  fun U(): String
  fun J(): List<Plugin>
  fun j(): Boolean
  fun A(): String
  fun L(): Any?

  /** A plug-in the backend runs. */
  interface Plugin {
    fun A(): String?
    fun J(): String
    fun U(): String
    fun j(): Boolean
    fun u(): Any?
  }
}
