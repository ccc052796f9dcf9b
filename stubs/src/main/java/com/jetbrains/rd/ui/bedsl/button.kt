// Stand-in for the IDE host: buttons of backend-described UI
package com.jetbrains.rd.ui.bedsl

import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.rd.util.lifetime.Lifetime

fun button(text: String, lifetime: Lifetime, action: () -> Unit): BeButton =
  BeButton(text).also { button -> button.clicked.advise(lifetime) { action() } }
