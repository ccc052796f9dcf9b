// Stand-in for the IDE host: rd enums of drag-and-drop actions
package com.jetbrains.rd.ide.model

enum class RdDndActionType { Copy, Move }

enum class RdDndOrderType { None, Before, After }
