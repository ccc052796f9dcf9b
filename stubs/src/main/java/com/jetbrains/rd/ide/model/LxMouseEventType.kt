// Stand-in for the IDE host: rd model value, the kind of a mouse event
package com.jetbrains.rd.ide.model

enum class LxMouseEventType { Pressed, Released, Moved, Dragged }
