// Stand-in for the IDE host: gaps, alignment and spacing of the UI DSL (layout hints only here).
package com.intellij.ui.dsl.builder

interface Align

enum class AlignX : Align { LEFT, CENTER, RIGHT, FILL }

enum class RightGap { SMALL, COLUMNS }

enum class TopGap { NONE, SMALL, MEDIUM }

interface SpacingConfiguration {
    val verticalComponentGap: Int
}

open class IntelliJSpacingConfiguration : SpacingConfiguration {
    override val verticalComponentGap: Int = 6
}
