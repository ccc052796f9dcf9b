package com.jetbrains.internal.crypto.vendor.lib.primitives;

public class MessageHash {
}
