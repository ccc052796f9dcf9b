// Stand-in for the IDE host: the rd framework's printing of a value for logs.
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = toString()
