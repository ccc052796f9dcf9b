package com.jetbrains.thinclient.sshAgentProxy

/** How long access to the SSH agent is granted; the dialog offers its entries (their names are not in the sources). */
enum class ProvideAccessType
