package com.intellij.ide.service;

public class UrlProvider {
}
