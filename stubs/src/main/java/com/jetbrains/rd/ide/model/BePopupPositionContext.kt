// Stand-in for the IDE host: remote-development protocol model, where on the client a popup is placed
package com.jetbrains.rd.ide.model

enum class BePopupPosition { Above, Below, Left, Right }

data class BeEditorAnchor(val line: Int, val column: Int, val leansForward: Boolean)

abstract class BePopupPositionContext

data class BePopupPositionEditorContext(val id: TextControlId, val popupPosition: BePopupPosition?) : BePopupPositionContext()

data class BePopupPositionEditorAnchorContext(val anchor: BeEditorAnchor, val id: TextControlId, val popupPosition: BePopupPosition?) : BePopupPositionContext()

data class BePopupPositionEditorGutterContext(val line: Int, val id: TextControlId, val popupPosition: BePopupPosition?) : BePopupPositionContext()
