package com.intellij.ide.action.focus;

public class AnonymousInfo extends com.intellij.ide.action.focus.ParticipantInfo {
}
