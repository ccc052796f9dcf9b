package com.intellij.platform.rpc.split

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol

/** Suspend lambda that hands back the already created server protocol. */
internal class ServerProtocolLambda(private val protocol: Protocol) : suspend () -> IProtocol {

    override suspend fun invoke(): IProtocol {
        return protocol
    }

}
