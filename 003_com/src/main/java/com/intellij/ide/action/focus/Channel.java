package com.intellij.ide.action.focus;

public interface Channel {
}
