// Stand-in for the IDE host: the shown texts of a shortcut set
package com.jetbrains.rd.ui.util

import com.intellij.openapi.actionSystem.ShortcutSet

fun ShortcutSet.getStringPresentation(): List<String> = keyStrokes().map { it.toString().replace("pressed ", "") }
