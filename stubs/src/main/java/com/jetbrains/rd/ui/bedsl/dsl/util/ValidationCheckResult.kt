// Stand-in for the IDE host: the answer of a validation rule
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.ValidationStates

data class ValidationCheckResult(val message: String? = null, val states: ValidationStates = ValidationStates.validationError) {
  constructor(state: ValidationStates, message: String? = null) : this(message, state)
}
