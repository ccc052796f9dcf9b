// Stand-in for the IDE host: platform data keys (the common keys and more).
package com.intellij.openapi.actionSystem;

public class PlatformCoreDataKeys extends CommonDataKeys {
}
