// Stand-in for the IDE host: thrown where a canceled task checks for cancellation
package com.intellij.openapi.progress;

public class ProcessCanceledException extends RuntimeException {
}
