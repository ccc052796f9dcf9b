package com.intellij.ide.session.activation;

public class ModelDescriptor {
}
