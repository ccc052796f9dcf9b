package com.intellij.ide.remote2;

public class LocalSession extends com.intellij.login.util.SessionTask {
}
