// Stand-in for the IDE host: SmartList
package com.intellij.util;

public class SmartList {
}
