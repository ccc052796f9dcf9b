package com.intellij.platform.split.connection.J

/** The product a client session runs. */
interface M {
  fun j(): Boolean
  fun U(): String
}
