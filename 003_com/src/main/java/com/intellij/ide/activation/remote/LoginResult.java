package com.intellij.ide.activation.remote;

public class LoginResult {
}
