// Stand-in for the IDE host: rd model of backend-described UI, what the combo boxes share (validation state and its style)
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

abstract class BeAbstractComboBox : BeControl() {
  val validationResult: Property<ValidationResult> = Property(ValidationResult(ValidationStates.validationPassed))
  val validationStyle: Property<ValidationStyle?> = Property(null)
}
