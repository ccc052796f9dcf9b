// Stand-in for the IDE host: turns an rd icon model into a Swing icon
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon

fun fromModel(model: IconModel): Icon = model.icon

fun Icon.toModel(): IconModel = IconModel(this)
