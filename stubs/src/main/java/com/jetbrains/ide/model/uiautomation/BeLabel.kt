// Stand-in for the IDE host: rd model of backend-described UI, a label
package com.jetbrains.ide.model.uiautomation

class BeLabel(val text: String) : BeControl()
