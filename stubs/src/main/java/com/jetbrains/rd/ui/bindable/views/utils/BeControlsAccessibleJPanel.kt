// Stand-in for the IDE host: the Swing panel showing backend-described UI controls
package com.jetbrains.rd.ui.bindable.views.utils

import javax.swing.JPanel

open class BeControlsAccessibleJPanel : JPanel()
