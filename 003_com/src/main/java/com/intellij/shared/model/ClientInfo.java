package com.intellij.shared.model;

public class ClientInfo {
}
