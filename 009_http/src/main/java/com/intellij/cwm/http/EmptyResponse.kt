package com.intellij.cwm.http

/** The answer of a call whose response carries no data. */
object EmptyResponse
