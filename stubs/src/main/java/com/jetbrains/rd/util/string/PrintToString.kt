// Stand-in for the IDE host: rd pretty-printing of models for logs
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = toString()
