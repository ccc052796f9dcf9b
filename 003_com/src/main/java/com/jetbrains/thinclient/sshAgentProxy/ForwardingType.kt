package com.jetbrains.thinclient.sshAgentProxy

/** Where SSH agent requests are answered from: the local agent or a key file the user names. */
enum class ForwardingType { LocalAgent, SpecifiedKey }
