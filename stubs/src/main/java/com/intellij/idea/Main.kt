// Stand-in for the IDE host: the program's start. The first argument names a registered <appStarter>;
// the launcher runs it as the host does: premain(args), then start(args) for a modern starter, or
// main(args) on the dispatcher that the starter's modality asks for.
package com.intellij.idea

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModernApplicationStarter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.system.exitProcess

fun main(rawArgs: Array<String>) {
  val args = rawArgs.toList()
  val id = args.firstOrNull() ?: run {
    System.err.println("usage: <starter id> [arguments]")
    exitProcess(2)
  }
  val starter = ApplicationStarter.findStarter(id) ?: run {
    System.err.println("no starter registered under the id '$id'")
    exitProcess(2)
  }
  ApplicationManager.getApplication()
  try {
    run(starter, args)
  }
  catch (e: Throwable) {
    System.err.println("the starter '$id' (${starter.javaClass.name}) stopped:")
    e.printStackTrace()
    exitProcess(1)
  }
}

private fun run(starter: ApplicationStarter, args: List<String>) {
  starter.premain(args)
  runBlocking {
    if (starter is ModernApplicationStarter) {
      starter.start(args)
    }
    else if (starter.requiredModality == ApplicationStarter.NOT_IN_EDT) {
      starter.main(args)
    }
    else {
      withContext(Dispatchers.EDT) { starter.main(args) }
    }
  }
}
