package com.intellij.ide.inproduct.remote;

public class InProductNotification {
}
