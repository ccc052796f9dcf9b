// Stand-in for the IDE host: rd model of backend-described UI, validation states and results
package com.jetbrains.ide.model.uiautomation

enum class ValidationStates { validationPassed, validationWarning, validationError }

data class ValidationResult(val state: ValidationStates, val message: String? = null)
