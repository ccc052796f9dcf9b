package com.intellij.ide.J.S;

public class jQ extends com.intellij.account.A.j {
}
