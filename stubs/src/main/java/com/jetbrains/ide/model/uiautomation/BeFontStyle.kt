// Stand-in for the IDE host: rd model of backend-described UI, font style of a control's text
package com.jetbrains.ide.model.uiautomation

enum class BeFontStyle { REGULAR, BOLD, ITALIC, MONOSPACE }
