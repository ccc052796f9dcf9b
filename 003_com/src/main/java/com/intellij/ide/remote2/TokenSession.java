package com.intellij.ide.remote2;

public class TokenSession extends com.intellij.login.util.SessionTask {
}
