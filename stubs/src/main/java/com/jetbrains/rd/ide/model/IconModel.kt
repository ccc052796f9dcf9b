// Stand-in for the IDE host: rd model of an icon sent over the protocol
package com.jetbrains.rd.ide.model

import javax.swing.Icon

open class IconModel(val icon: Icon)
