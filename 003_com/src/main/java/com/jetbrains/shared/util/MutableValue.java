package com.jetbrains.shared.util;

public class MutableValue {
}
