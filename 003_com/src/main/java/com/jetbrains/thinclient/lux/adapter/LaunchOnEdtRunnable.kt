package com.jetbrains.thinclient.lux.adapter

// Suspend body that runs the given block once on the EDT.
private class LaunchOnEdtRunnable(private val runnable: () -> Unit) {
    private var label = 0


      fun invokeSuspend(): Unit {
    when (this.label) {
      0 -> {
        runnable.invoke()
        return
      }

      else -> throw IllegalStateException("")
    }
  }
}
