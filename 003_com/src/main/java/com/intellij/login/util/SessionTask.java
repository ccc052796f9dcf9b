package com.intellij.login.util;

public class SessionTask {
}
