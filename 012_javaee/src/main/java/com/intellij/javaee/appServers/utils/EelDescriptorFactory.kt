/*
 * Returns the Eel descriptor for a path, running Eel initialization first if this object has not
 * yet done so for that path. A shared set of paths, guarded by the object's monitor, records which
 * paths were sent to initialization; the descriptor lookup runs outside the lock on every call.
 */
package com.intellij.javaee.appServers.utils

import com.intellij.javaee.appServers.AppServersIntegrationBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.progress.runBlockingMaybeCancellable
import com.intellij.platform.eel.EelDescriptor
import com.intellij.platform.eel.provider.EelInitialization
import com.intellij.platform.eel.provider.EelProviderUtil
import com.intellij.platform.ide.progress.ModalTaskOwner
import com.intellij.platform.ide.progress.runWithModalProgressBlocking
import java.nio.file.Path
import java.util.LinkedHashSet
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
object EelDescriptorFactory {
  /**
   * Insertion-ordered and only ever added to here, so each path is sent to initialization at most
   * once per object lifetime.
   */
  private val initializedPaths: MutableSet<Path> = LinkedHashSet()

  @JvmStatic
  fun getDescriptor(path: Path): EelDescriptor {
    // Check-and-add plus initialization happen under one lock, so concurrent callers for the same
    // path wait instead of initializing twice.
    synchronized(this) {
      // Eel initialization runs only once per path; on the EDT it is shown as modal progress
      if (initializedPaths.add(path)) {
        if (ApplicationManager.getApplication().isDispatchThread) {
          val owner = ModalTaskOwner.guess()
          val title = AppServersIntegrationBundle.message("modal.progress.title.initializing.file.system")
          runWithModalProgressBlocking(owner, title) {
            EelInitialization.runEelInitialization(path.toString())
          }
        }
        else {
          runBlockingMaybeCancellable {
            EelInitialization.runEelInitialization(path.toString())
          }
        }
      }
    }
    // Runs on repeat calls too, after the lock is released.
    return EelProviderUtil.getEelDescriptor(path)
  }
}
