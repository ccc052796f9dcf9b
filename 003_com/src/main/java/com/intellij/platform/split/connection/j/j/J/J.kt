package com.intellij.platform.split.connection.j.j.J

/** Wire statistics gathered for one protocol entity. */
class J
