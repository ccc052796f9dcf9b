// Stand-in for the IDE host: what this frontend process is (a controller of an unattended host or a guest); the value is the one set.
package com.intellij.platform.frontend.split

object FrontendProcessInfo {
  @Volatile
  private var controller: Boolean = false

  @JvmStatic
  fun isController(): Boolean = controller

  @JvmStatic
  fun setController(value: Boolean) {
    controller = value
  }
}
