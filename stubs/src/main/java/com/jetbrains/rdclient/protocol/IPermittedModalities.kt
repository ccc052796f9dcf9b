// Stand-in for the IDE host: lets the protocol be pumped under the current modal dialog.
package com.jetbrains.rdclient.protocol

interface IPermittedModalities {
    fun allowPumpProtocolUnderCurrentModality()

    companion object {
        private val instance = object : IPermittedModalities {
            override fun allowPumpProtocolUnderCurrentModality() {}
        }

        fun getInstance(): IPermittedModalities = instance
    }
}
