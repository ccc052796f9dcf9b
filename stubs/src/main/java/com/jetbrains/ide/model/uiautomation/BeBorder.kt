// Stand-in for the IDE host: rd model of backend-described UI, borders of a control
package com.jetbrains.ide.model.uiautomation

abstract class BeBorder

class BeEmptyBorder : BeBorder()

class BeTitledBorder(val title: String, insideLeft: Int, outsideMargin: BeMargin) : BeBorder()
