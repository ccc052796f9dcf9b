package com.jetbrains.internal.crypto.vendor.lib.primitives.engines;

public class BlockEngine {
}
