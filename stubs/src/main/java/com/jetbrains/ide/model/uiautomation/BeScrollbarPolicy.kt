// Stand-in for the IDE host: rd model of backend-described UI, which scrollbars a scrollable panel shows
package com.jetbrains.ide.model.uiautomation

enum class BeScrollbarPolicy { VERTICAL, HORIZONTAL, BOTH }
