// Stand-in for the IDE host: data keys of language elements (the common keys and more).
package com.intellij.openapi.actionSystem;

public class LangDataKeys extends PlatformCoreDataKeys {
}
