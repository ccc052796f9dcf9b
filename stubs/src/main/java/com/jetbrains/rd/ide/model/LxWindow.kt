// Stand-in for the IDE host: rd model of a backend window shown on the frontend
package com.jetbrains.rd.ide.model

open class LxWindow(rdid: Long, location: String?, layoutSource: LuxLayoutSource) : LxPanel(rdid, location, layoutSource)
