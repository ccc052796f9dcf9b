package com.jetbrains.rdserver.sshAgentProxy

/** Plain control-flow flags read by the forwarder: flag 0 and guard 1 keep its regular path. */
object SshAgentIpcService {
  fun controlFlowFlag(): Int = 0
  fun controlFlowGuard(): Int = 1
}
