// Stand-in for the IDE host: the protocol model of the local process that asks for SSH agent access.
package com.jetbrains.codeWithMe.model

class SshRequesterProcessInfo(
    val pid: Int,
    val executable: String,
    val fullCommandLine: String,
    val processTree: String?
)
