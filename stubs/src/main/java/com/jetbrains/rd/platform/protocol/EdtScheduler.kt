// Stand-in for the IDE host: the protocol scheduler that runs on the Swing event thread
package com.jetbrains.rd.platform.protocol

object EdtScheduler
