// Stand-in for the IDE host: rd model value, the id of a local component within its panel
package com.jetbrains.rd.ide.model

data class LxLocalComponentId(val id: Int)
