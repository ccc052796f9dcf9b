package com.intellij.ide.action.focus;

public class GuestInfo extends com.intellij.ide.action.focus.ParticipantInfo {
}
