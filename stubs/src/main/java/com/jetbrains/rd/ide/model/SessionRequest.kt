// Stand-in for the IDE host: rd model request to start a quick documentation session at an editor offset
package com.jetbrains.rd.ide.model

data class SessionRequest(val editorId: TextControlId, val offset: Int)
