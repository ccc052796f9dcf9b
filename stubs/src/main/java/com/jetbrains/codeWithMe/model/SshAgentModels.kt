// Stand-in for the IDE host: SSH agent forwarding model classes
package com.jetbrains.codeWithMe.model

class SshAgentRequesterInfo(val processId: Long?, val executable: String?)

class RequestIdentitiesArg(requester: SshAgentRequesterInfo?)

data class SshAgentIdentity(val keyBlob: ByteArray, val comment: ByteArray)

class SignRequestArg(
  keyBlob: ByteArray,
  data: ByteArray,
  flags: UInt,
  requester: SshAgentRequesterInfo?,
  hint: String?,
)

sealed class SignRequestResult

class FailureSignRequestResult(val message: String?) : SignRequestResult()

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()
