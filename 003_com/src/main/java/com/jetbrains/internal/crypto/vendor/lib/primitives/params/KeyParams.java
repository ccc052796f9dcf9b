package com.jetbrains.internal.crypto.vendor.lib.primitives.params;

public class KeyParams {
}
