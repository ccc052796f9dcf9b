// Stand-in for the IDE host: settings of a program runner
package com.intellij.execution.configurations;

public interface RunnerSettings {
}
