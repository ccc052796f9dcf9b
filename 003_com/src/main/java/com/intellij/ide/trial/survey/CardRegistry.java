package com.intellij.ide.trial.survey;

public class CardRegistry {
}
