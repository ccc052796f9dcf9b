package com.intellij.ide.activation;

public class CardContext extends com.intellij.ide.session.activation.ModelDescriptor {
}
