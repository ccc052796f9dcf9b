// Stand-in for the IDE host: rd model of backend-described UI, a text box with its validation result
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeTextBox(val text: Property<String>) : BeControl() {
  val validationResult: Property<ValidationResult> = Property(ValidationResult(ValidationStates.validationPassed))
  val validationStyle: Property<ValidationStyle?> = Property(null)
}
