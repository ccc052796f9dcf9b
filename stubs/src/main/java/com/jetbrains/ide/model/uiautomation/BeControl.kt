// Stand-in for the IDE host: rd model of a backend-described UI control
package com.jetbrains.ide.model.uiautomation

abstract class BeControl
