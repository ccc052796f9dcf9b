package com.jetbrains.thinclient.unattendedHost.controlCenter

import java.awt.Color

/** A status for the host label dropdown: the colour of its mark and its text. */
data class StatusLabelUpdate(val color: Color?, val text: String?)
