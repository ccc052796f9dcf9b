// Stand-in for the IDE host: rd model of backend-described UI, visibility of a control
package com.jetbrains.ide.model.uiautomation

enum class ControlVisibility { Visible, Hidden, Collapsed }
