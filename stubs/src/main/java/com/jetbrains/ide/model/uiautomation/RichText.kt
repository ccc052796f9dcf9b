// Stand-in for the IDE host: rd model of backend-described UI, styled text (text parts with their attributes)
package com.jetbrains.ide.model.uiautomation

import com.intellij.ui.SimpleTextAttributes

data class RichText(val parts: List<Pair<String, SimpleTextAttributes>>) {
  val text: String get() = parts.joinToString("") { it.first }
}
