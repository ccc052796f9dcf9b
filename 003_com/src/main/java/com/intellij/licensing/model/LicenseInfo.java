package com.intellij.licensing.model;

public class LicenseInfo extends com.intellij.login.util.SessionTask {
}
