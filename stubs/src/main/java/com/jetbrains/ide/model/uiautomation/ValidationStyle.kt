// Stand-in for the IDE host: rd model of backend-described UI, how a control shows its validation state
package com.jetbrains.ide.model.uiautomation

enum class ValidationStyle { Border, InnerBorder }
