// Stand-in for the IDE host: rd model of backend-described UI, an icon control
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IPropertyView
import javax.swing.Icon

class BeIcon(val icon: IPropertyView<Icon?>) : BeControl()
