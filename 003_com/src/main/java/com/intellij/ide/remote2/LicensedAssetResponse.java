package com.intellij.ide.remote2;

public class LicensedAssetResponse extends com.intellij.licensing.model.LicenseInfo {
}
