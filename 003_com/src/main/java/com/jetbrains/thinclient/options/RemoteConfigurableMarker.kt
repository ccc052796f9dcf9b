package com.jetbrains.thinclient.options

/** Marks the settings pages whose content comes from the backend. */
interface RemoteConfigurableMarker
