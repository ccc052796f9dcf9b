// Stand-in for the IDE host: the Swing view of a backend-described control, living as long as a lifetime.
package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent
import javax.swing.JPanel

fun BeControl.getView(lifetime: Lifetime): JComponent = JPanel().also { panel ->
    panel.isEnabled = enabled.value
    panel.toolTipText = tooltip.value?.ifEmpty { null }
}
