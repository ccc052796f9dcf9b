package com.intellij.account.A;

public class j {
}
