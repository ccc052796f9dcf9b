package com.jetbrains.thinclient.connection

/** Settings a client session starts with. */
class ClientConfig
