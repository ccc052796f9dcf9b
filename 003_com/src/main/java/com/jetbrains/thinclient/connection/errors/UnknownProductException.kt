package com.jetbrains.thinclient.connection.errors

import com.intellij.platform.split.connection.J.E

/** The client knows no product for the licence data it was launched with. */
class UnknownProductException(product: E) : Exception(product.U())
