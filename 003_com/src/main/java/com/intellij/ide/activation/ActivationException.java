package com.intellij.ide.activation;

public class ActivationException extends RuntimeException {
}
