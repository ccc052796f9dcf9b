package com.intellij.ide.session.activation;

public class ModelDescriptor extends com.intellij.ide.activation.CardContext {
}
