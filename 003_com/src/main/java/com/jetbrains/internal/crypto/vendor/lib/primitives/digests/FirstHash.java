package com.jetbrains.internal.crypto.vendor.lib.primitives.digests;

public class FirstHash {
}
