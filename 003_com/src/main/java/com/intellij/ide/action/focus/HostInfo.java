package com.intellij.ide.action.focus;

public class HostInfo extends com.intellij.ide.action.focus.ParticipantInfo {
}
