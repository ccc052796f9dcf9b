// Stand-in for the IDE host: rd scheduler that runs queued actions on its thread
package com.jetbrains.rd.util.reactive

interface IScheduler {
  fun queue(action: () -> Unit)
}
