package com.jetbrains.internal.crypto.vendor.lib.structures;

public class AlgorithmId {
}
