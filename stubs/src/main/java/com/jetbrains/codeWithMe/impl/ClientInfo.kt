// Stand-in for the IDE host: what a connecting client tells about itself.
package com.jetbrains.codeWithMe.impl

class ClientInfo(private val productCode: String?, private val userSubject: String?) {
  fun productCode(): String? = productCode

  fun userSubject(): String? = userSubject
}
