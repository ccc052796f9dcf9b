// Stand-in for the IDE host: a component placed in a row of the UI DSL.
package com.intellij.ui.dsl.builder

import javax.swing.JComponent

class Cell<out T : JComponent>(val component: T)
