package com.intellij.common.session;

public class Session {
}
