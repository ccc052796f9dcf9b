// Stand-in for the IDE host: rd model of backend-described UI, a control showing text (with the index of its mnemonic character)
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

abstract class BeAbstractText : BeControl() {
  val shortcutIndex: Property<Int> = Property(-1)
}
