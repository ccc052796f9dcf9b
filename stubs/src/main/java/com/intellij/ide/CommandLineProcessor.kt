// Stand-in for the IDE host: processes a command line passed on from another invocation of the program.
// The stand-in opens no projects; it answers with the starter registered for the command, if any.
package com.intellij.ide

import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class CommandLineProcessorResult(val project: Project?, val future: Deferred<CliResult>)

object CommandLineProcessor {
  @JvmStatic
  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CommandLineProcessorResult {
    val starter = args.firstOrNull()?.let { ApplicationStarter.findStarter(it) }
    val result = when {
      starter == null -> CliResult(1, "no starter for ${args.firstOrNull()}")
      starter.canProcessExternalCommandLine() -> starter.processExternalCommandLine(args, currentDirectory)
      else -> CliResult(1, "${args.first()} does not process external command lines")
    }
    return CommandLineProcessorResult(null, CompletableDeferred(result))
  }
}
