// Stand-in for the IDE host: rd model of backend-described UI, a rich text control
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeRichText(initial: RichText) : BeAbstractText() {
  val text: Property<RichText> = Property(initial)
}
