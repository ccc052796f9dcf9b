// Stand-in for the IDE host: shared state of one completion/pattern run
package com.intellij.util;

public class ProcessingContext {
}
