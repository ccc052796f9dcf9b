// Stand-in for the IDE host: the background colour of a main-toolbar header button by its pop state
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import com.intellij.openapi.actionSystem.ActionButtonComponent
import java.awt.Color
import javax.swing.JComponent

fun getHeaderBackgroundColor(component: JComponent, state: Int): Color? =
  if (state == ActionButtonComponent.NORMAL) null else component.background
