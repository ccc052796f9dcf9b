// Stand-in for the IDE host: split-mode connection layer, the answer to a connection attempt
package com.intellij.platform.split.connection.j

enum class u { ACCEPTED, DECLINED, USER_DECLINED, GUEST_LIMIT_REACHED, PASSWORD_REQUIRED }
