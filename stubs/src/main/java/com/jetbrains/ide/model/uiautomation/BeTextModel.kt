// Stand-in for the IDE host: a text held in the client model.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

class BeTextModel(initial: String) {
  val text: IProperty<String> = Property(initial)
}
