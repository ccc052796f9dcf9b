package com.intellij.licensing.model;

public class LicenseInfo {
}
