package com.intellij.ide.J.S;

public class JB extends com.intellij.account.A.j {
}
