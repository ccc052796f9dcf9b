package com.intellij.internal.util.errors;

public class DecodeException extends RuntimeException {
}
