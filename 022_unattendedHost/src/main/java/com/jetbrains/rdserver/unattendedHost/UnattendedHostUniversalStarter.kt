package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rdserver.ports.HostPort
import com.jetbrains.rdserver.ports.HostPorts
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class UnattendedHostUniversalStarter : ModernApplicationStarter() {

  open val defaultPort: HostPort = HostPorts.DEFAULT

  final override var isHeadless: Boolean = false
    private set

  // drop the starter's own command and strip the remote-development arguments
  private fun getCleanedArguments(args: List<String>) =
    UnattendedStarterUtil.stripRemoteDevArguments(args.drop(1)).toList()

  // falls back to the IDE starter when no command is given or no starter is registered for it
  private fun getDelegateStarter(args: List<String>): ApplicationStarter {
    return args.getOrNull(0)?.let { command ->
      ApplicationStarter.findStarter(command)
    } ?: IdeStarter()
  }

  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
    val cleanedArgs = getCleanedArguments(args)
    getDelegateStarter(cleanedArgs).premain(cleanedArgs)
  }

  open suspend fun beforeDelegatingInStart(args: List<String>) {
  }

  override suspend fun start(args: List<String>) {
    UnattendedStarterUtil.start(defaultPort, args.drop(1))

    val cleanedArgs = getCleanedArguments(args)
    beforeDelegatingInStart(cleanedArgs)
    val delegateStarter: ApplicationStarter = getDelegateStarter(cleanedArgs)
    if (delegateStarter is ModernApplicationStarter) {
      delegateStarter.start(cleanedArgs)
    } else {
      val context: CoroutineContext = when (delegateStarter.requiredModality) {
        ApplicationStarter.NOT_IN_EDT -> EmptyCoroutineContext
        ApplicationStarter.ANY_MODALITY -> Dispatchers.EDT + ModalityState.any().asContextElement()
        else -> Dispatchers.EDT
      }
      withContext(context) {
        delegateStarter.main(cleanedArgs)
      }
    }
  }

  override fun canProcessExternalCommandLine(): Boolean {
    // Yes, we want to process an external process invocation passed to this instance from another
    return true
  }

  override suspend fun processExternalCommandLine(
    args: List<String>,
    currentDirectory: String?,
  ): CliResult {
    // Invoke the standard external command line processor, to pass the delegating starter a
    // command with the remote-development parameters stripped out
    val cleanedArgs = getCleanedArguments(args)
    val result = CommandLineProcessor.processExternalCommandLine(cleanedArgs, currentDirectory)
    return result.future.await()
  }
}
