// Stand-in for the IDE host: remote-development protocol model, why a patch session was opened
package com.jetbrains.rd.ide.model

enum class ChangeReason { UNDO_SPY_COMMAND }
